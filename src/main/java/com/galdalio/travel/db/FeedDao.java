package com.galdalio.travel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**Data Access to the stored channels*/
public final class FeedDao extends DatabaseHelper
{
	public FeedDao(Context context)
	{
		super(context);
	}
	
	/**@return cursor over at most limit viewed feeds, newest first by orderColumn */
	public final Cursor getRecentlyViewedFeeds(int limit, String orderColumn)
	{
		String table = "feed";
		String[] columns = null;
	        
	    // You must specify a selection; otherwise, all rows will be returned
	    String selection = "date_viewed IS NOT NULL AND date_viewed <> '' ";
	    String[] selectionArgs = null;
	    
	    String groupBy = null;
	    String having = null;

	    // For example, ("date_viewed", 5) gives "date_viewed DESC LIMIT 5".
	    String sortOrder = orderColumn + " DESC LIMIT " + limit;
	    
	    SQLiteDatabase db = getReadableDatabase();

	    //returns a Cursor
	    return db.query(table, columns, selection, selectionArgs, groupBy, having,
	        sortOrder);
	}
	
	/**@return cursor positioned on the feed with the given shortcode, or null if there is none */
	public final Cursor getFeedByShortcode(String shortcode)
	{
		String table = "feed";
		String[] columns = null;
	        
	    // You must specify a selection; otherwise, all rows will be returned
	    String selection = "shortcode =  ?";
	    String[] selectionArgs = {shortcode};
	    
	    String groupBy = null;
	    String having = null;
	    
	    String sortOrder = "date_created DESC";
	    
	    SQLiteDatabase db = getReadableDatabase();
	    
	    //returns a Cursor
	    Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
	        sortOrder);
	    
	    Cursor result = null;
	    if (cursor != null)
	    {
	    	// On success the cursor is already on its first row.
	    	if (cursor.moveToFirst())
	    	{
	    		result = cursor;
	    	}
	    	else
	    	{
	    		cursor.close();
	    	}
	    }
	    
	    return result;
	}
	
	/**@return cursor over the feeds with the given shortcode, newest first; empty when there is none */
	public final Cursor queryFeed(String shortcode)
	{
		return getReadableDatabase().query("feed", null, "shortcode = ?", new String[]{shortcode}, null, null,
				"date_created DESC");
	}
	
	public final ArrayList getUnfollowedShortcodes()
	{
		String table = "feed";
		String[] columns = null;
	        
	    // You must specify a selection; otherwise, all rows will be returned
	    String selection = "is_followed IS NOT NULL AND is_followed = ? ";
	    // Matches the text "false" only; rows where the flag is null are left out.
	    String[] selectionArgs = {"false"};
	    
	    String groupBy = null;
	    String having = null;

	    String sortOrder = "date_created DESC";
	    
	    SQLiteDatabase db = getReadableDatabase();

	    //returns a Cursor
	    Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
	        sortOrder);

	    //returns the shortcode array
	    ArrayList unfollowedShortcodes = new ArrayList();
	    int i=0;
	    // If nothing matches, an empty list is returned.
	    if (cursor.moveToFirst())
	    {
	    	do
	    	{
	    		unfollowedShortcodes.add(i++, cursor.getString(cursor.getColumnIndexOrThrow("shortcode")));
	    	}
	    	while (cursor.moveToNext());
	    }
	    cursor.close();
	    
	    return unfollowedShortcodes;
	}
}
