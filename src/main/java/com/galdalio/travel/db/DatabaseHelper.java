/*
 * SQLite helper that the DAO classes extend, owning the feed, feed_item and addon schema at
 * version 10. A new file runs onCreate, which builds all three tables at once. An older file runs
 * onUpgrade, which adds only what that version lacks, and onDowngrade reuses the same path. Each
 * statement is logged before it runs. The CREATE text in onCreate and onUpgrade has to stay
 * identical so that new and upgraded installs end up with the same columns.
 */
package com.galdalio.travel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**Class to help access application's local database*/
public abstract class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Every DAO opens the same GaldaLio.db file. Raising 10 makes the platform call onUpgrade or
	 * onDowngrade on the next open.
	 */
	public DatabaseHelper(Context context)
	{
		// The null factory means the default cursor type is used.
		super(
				context, 
				"GaldaLio.db", 
				null, 
				10);
	}

	/**
	 * Called only for a new file, and onUpgrade does not run afterwards, so this method must build
	 * the complete version-10 schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// feed already has view_count here, so new installs never need the ALTER done in
		// onUpgrade.
		String sql = "CREATE TABLE feed (" +
	            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            "category_shortcode VARCHAR(30)," +
	            "category_name VARCHAR(30)," +
	            "shortcode VARCHAR(30)," +
	            "name VARCHAR(30)," +
	            "description TEXT," +
	            "thumbnail VARCHAR(250)," +
	            "cover_img VARCHAR(250)," +
	            "rank VARCHAR(30)," +
	            "rating VARCHAR(30)," +
	            "follower_count VARCHAR(30)," +
	            "view_count INTEGER DEFAULT 0," +
	            "is_followed VARCHAR(5)," +
	            "date_updated VARCHAR(30)," +
	            "date_viewed VARCHAR(30)," +
	            "date_created VARCHAR(30) " +
	            ")";
		
		// Logs the statement text at error level under the tag ERROR before it runs.
		Log.e("ERROR", sql);
		db.execSQL(sql);
		
		// One string holds three statements: the table plus indexes on video_id and saved_type.
		sql = "CREATE TABLE feed_item (" +
	            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            "video_id VARCHAR(30)," +
				"saved_type VARCHAR(30)," +
				"title TEXT," +
	            "content TEXT," +
	            "category_shortcode VARCHAR(30)," +
	            "category_name VARCHAR(30)," +
	            "source VARCHAR(30)," +
	            "feed_shortcode VARCHAR(30)," +
	            "link VARCHAR(250)," +
	            "link_text VARCHAR(30)," +
	            "link_share VARCHAR(30)," +
	            "duration VARCHAR(30)," +
	            "image_available VARCHAR(30)," +
	            "image_small VARCHAR(250)," +
	            "image_medium VARCHAR(250)," +
	            "image_large VARCHAR(250)," +
	            "date_created VARCHAR(30) " +
	            ");" +
				"CREATE INDEX video_id ON feed_item(video_id);" +
	            "CREATE INDEX saved_type ON feed_item(saved_type);";
		
		Log.e("ERROR", sql);
		// execSQL runs one statement, so the table and its indexes go one at a time.
		for (String statement : sql.split(";"))
			db.execSQL(statement);
		
		// The flag columns hold text, which is why PurchasedAddonDao matches is_purchased against
		// the string true.
		sql = "CREATE TABLE addon (" +
	            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            "package_id VARCHAR(30)," +
	            "addon_type VARCHAR(30)," + 
	            "sku VARCHAR(30)," + 
	            "category_shortcode VARCHAR(30)," + 
	            "name VARCHAR(30)," +
	            "name_alt VARCHAR(30)," + 
	            "description TEXT," +
	            "icon VARCHAR(250)," + 
	            "icon_small VARCHAR(250)," + 
	            "cover_img VARCHAR(250)," +
	            "is_purchased VARCHAR(5)," + 
	            "is_added_to_menu VARCHAR(5)," +
	            "date_added_to_menu VARCHAR(30)," +
	            "date_updated VARCHAR(30)," +
	            "date_created VARCHAR(30) " +
	            ")";
		
		Log.e("ERROR", sql);
		
		db.execSQL(sql);
	}

	/**
	 * Reuses onUpgrade. For a downgrade such as 11 to 10, oldVersion is at least 10, so neither
	 * branch matches and the schema is left unchanged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		onUpgrade(db, oldVersion, newVersion);
	}
	
	/**
	 * The two branches are checked in turn, so a very old file passes through both. For oldVersion
	 * 8, feed is created with view_count, then feed_item and its indexes, then addon. For
	 * oldVersion 9, the first block is skipped, addon is created and view_count is added to the
	 * existing feed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		Log.e("ERROR", "old version:" + oldVersion);
		
		//older versions creation
		if (oldVersion < 9) 
		{
	        // This repeats the onCreate definition, view_count included, which is why the ALTER
	        // below is limited to version 9.
	        String sql = "CREATE TABLE feed (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "category_shortcode VARCHAR(30)," +
                    "category_name VARCHAR(30)," +
                    "shortcode VARCHAR(30)," +
                    "name VARCHAR(30)," +
                    "description TEXT," +
                    "thumbnail VARCHAR(250)," +
                    "cover_img VARCHAR(250)," +
                    "rank VARCHAR(30)," +
                    "rating VARCHAR(30)," +
                    "follower_count VARCHAR(30)," +
                    "view_count INTEGER DEFAULT 0," +
                    "is_followed VARCHAR(5)," +
                    "date_updated VARCHAR(30)," +
                    "date_viewed VARCHAR(30)," +
                    "date_created VARCHAR(30) " +
                    ")";
			
			Log.e("ERROR", sql);
			
			db.execSQL(sql);
			
			sql = "CREATE TABLE feed_item (" +
		            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
		            "video_id VARCHAR(30)," +
					"saved_type VARCHAR(30)," +
					"title TEXT," +
		            "content TEXT," +
		            "category_shortcode VARCHAR(30)," +
		            "category_name VARCHAR(30)," +
		            "source VARCHAR(30)," +
		            "feed_shortcode VARCHAR(30)," +
		            "link VARCHAR(250)," +
		            "link_text VARCHAR(30)," +
		            "link_share VARCHAR(30)," +
		            "duration VARCHAR(30)," +
		            "image_available VARCHAR(30)," +
		            "image_small VARCHAR(250)," +
		            "image_medium VARCHAR(250)," +
		            "image_large VARCHAR(250)," +
		            "date_created VARCHAR(30) " +
		            ");" +
					"CREATE INDEX video_id ON feed_item(video_id);" +
		            "CREATE INDEX saved_type ON feed_item(saved_type);";

			Log.e("ERROR", sql);
			// Splitting on semicolons gives three statements. String.split drops the empty piece
			// after the final semicolon, so no blank statement reaches execSQL.
			for (String statement : sql.split(";"))
				db.execSQL(statement);
		} 
		
		// Applies to every file from before version 10, including files that were just given feed
		// and feed_item above.
		if (oldVersion < 10)
		{
			// This text is only logged, because sql is then reassigned to the ALTER. The table
			// itself is created from sql2.
			String sql = "CREATE TABLE addon (" +
		            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
		            "package_id VARCHAR(30)," +
		            "addon_type VARCHAR(30)," + 
		            "sku VARCHAR(30)," + 
		            "category_shortcode VARCHAR(30)," + 
		            "name VARCHAR(30)," +
		            "name_alt VARCHAR(30)," + 
		            "description TEXT," +
		            "icon VARCHAR(250)," + 
		            "icon_small VARCHAR(250)," + 
		            "cover_img VARCHAR(250)," +
		            "is_purchased VARCHAR(5)," + 
		            "is_added_to_menu VARCHAR(5)," +
		            "date_added_to_menu VARCHAR(30)," +
		            "date_updated VARCHAR(30)," +
		            "date_created VARCHAR(30) " +
		            ")";
			
			Log.e("ERROR", sql);
			
			// a feed table created above already has the view_count column
			if (oldVersion >= 9)
			{
				// A version-9 feed table lacks this column. DEFAULT 0 gives every existing row a
				// view_count of 0.
				sql = "ALTER TABLE feed ADD COLUMN view_count INTEGER DEFAULT 0";
				db.execSQL(sql);
			}
			
			String sql2 = "CREATE TABLE addon (" +
	            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            "package_id VARCHAR(30)," +
	            "addon_type VARCHAR(30)," + 
	            "sku VARCHAR(30)," + 
	            "category_shortcode VARCHAR(30)," + 
	            "name VARCHAR(30)," +
	            "name_alt VARCHAR(30)," + 
	            "description TEXT," +
	            "icon VARCHAR(250)," + 
	            "icon_small VARCHAR(250)," + 
	            "cover_img VARCHAR(250)," +
	            "is_purchased VARCHAR(5)," + 
	            "is_added_to_menu VARCHAR(5)," +
	            "date_added_to_menu VARCHAR(30)," +
	            "date_updated VARCHAR(30)," +
	            "date_created VARCHAR(30) " +
	            ")";
		
			// Creating addon last means every oldVersion below 10 ends with all three tables.
			db.execSQL(sql2);
		}
	}
}
