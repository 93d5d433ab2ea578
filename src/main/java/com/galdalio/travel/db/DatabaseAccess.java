package com.galdalio.travel.db;

import android.content.Context;

/**Database access class to access local database records*/
public final class DatabaseAccess extends DatabaseHelper
{
	/**
	 * Opens the shared database and adds no queries of its own.
	 */
	public DatabaseAccess(Context context)
	{
		super(context);
	}
}
