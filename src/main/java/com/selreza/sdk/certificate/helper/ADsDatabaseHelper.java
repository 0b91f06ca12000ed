/*
 * Keeps the advertisement play-history database "ADFileInfo_DB" at schema version 51, with a
 * single table, tb_ADFileInfo_record. The Android framework calls onCreate when no database exists
 * yet, and onUpgrade when the stored version is lower than 51. An upgrade from below 51 drops the
 * table and rebuilds it through onCreate, so old rows are discarded. All of this runs inside one
 * transaction.
 */
package com.selreza.sdk.certificate.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 管理广告播放历史
 * */
public class ADsDatabaseHelper extends SQLiteOpenHelper {
	
	//广告播放
	interface HistoryADsVersion {
		final static int VERSION_51 = 51;
		
		/**
		 * Passed to the framework as the database version. Raising it makes existing installs go
		 * through onUpgrade on their next open.
		 */
		final static int CURRENT_VERSION = VERSION_51;
	}
	
	private static final String TAG = "ADsDatabaseHelper";
	private static final String DATABASE_NAME = "ADFileInfo_DB";
	private static final int DATABASE_VERSION = HistoryADsVersion.CURRENT_VERSION;
	
	public ADsDatabaseHelper(Context context) {
		// The null cursor factory means default cursors. The file is opened and created lazily, on
		// the first getReadableDatabase or getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createAdsTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d( TAG, "----------->>>>>onUpgrade : oldVersion = " + oldVersion);
	    try
	    {
	      db.beginTransaction();
	      // Example: a database stored at version 50 loses its table and gets the fresh schema;
	      // one already at 51 never reaches onUpgrade.
	      if (oldVersion < HistoryADsVersion.VERSION_51) {
	    	  db.execSQL("DROP TABLE IF EXISTS tb_ADFileInfo_record");
	          onCreate(db);
	      }

	      switch (oldVersion) {
	      case HistoryADsVersion.CURRENT_VERSION:                          // fall through as new upgrades will start here
	        default:
	          break;
	      }

	      db.setTransactionSuccessful();
	    }
	    catch (Exception e) {
	      // The exception is logged, not rethrown. Because setTransactionSuccessful was skipped,
	      // endTransaction below rolls back the drop and create.
	      Log.e( TAG, "onUpgrade : " + e);
	    }
	    finally
	    {
	      db.endTransaction();
	    }
	}
	
	private void createAdsTable(SQLiteDatabase db){
		// Uses plain CREATE TABLE without IF NOT EXISTS, so it may only run when the table is
		// absent: from onCreate, or after the drop in onUpgrade.
		db.execSQL("CREATE TABLE " + "tb_ADFileInfo_record" + " ("
				+ "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "head" + " VARCHAR(255),"
				+ "name" + " VARCHAR(255),"
				+ "number" + " VARCHAR(255),"
				+ "playtime" + " VARCHAR(255),"
				+ "overtime" + " VARCHAR(255),"
				+ "playmode" + " INTEGER,"
				+ "lasttime" + " INTEGER,"
				+ "version" + " INTEGER,"
				+ "retention" + " VARCHAR(255),"
				+ "type" + " VARCHAR(255),"
				+ "length" + " LONG,"
				+ "filecheck" + " VARBINARY,"
				+ "haschecked" + " INTEGER,"
				+ "headcheck" + " VARBINARY"
				
				+ ")");
	}

}
