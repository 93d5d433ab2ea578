package com.galdalio.travel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**Data Access to pre-purchased add-ons information*/
public final class PurchasedAddonDao extends DatabaseHelper
{
	public PurchasedAddonDao(Context context)
	{
		super(context);
	}
	
	/**
	 * Get package IDs of purchased add-ons
	 * @return package ids
	 */
	public final ArrayList getPurchasedPackageIds()
	{
		String table = "addon";
		String[] columns = null;
	        
	    // You must specify a selection; otherwise, all rows will be returned
	    String selection = "is_purchased = ? ";
	    String[] selectionArgs = {"true"};
	    
	    String groupBy = null;
	    String having = null;

	    String sortOrder = "date_created DESC";
	    
	    SQLiteDatabase db = getReadableDatabase();

	    //returns a Cursor
	    Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
	        sortOrder);

	    //returns the package ID array of purchased add-ons
	    ArrayList packageIds = new ArrayList();
	    int i = 0;
	    if (cursor.moveToFirst())
	    {
	    	do
	    	{
	    		// i tracks the list size, so each id is appended in cursor order.
	    		packageIds.add(i++, cursor.getString(cursor.getColumnIndexOrThrow("package_id")));
	    	}
	    	while (cursor.moveToNext());
	    }
	    
	    return packageIds;
	}
}
