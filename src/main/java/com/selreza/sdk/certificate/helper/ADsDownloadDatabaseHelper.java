/*
 * Keeps the advertisement download cache database "adsCache_Sdk" at schema version 40, with the
 * single table tb_download_cache. Its columns carry the same names as the fields parsed by
 * AdDownloadReq0x8F06: media ID, session, current and total package, data length and data.
 * onCreate builds the table, and onUpgrade from below 40 drops it and rebuilds it inside a
 * transaction.
 */
package com.selreza.sdk.certificate.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 管理广告下载缓存
 * */
public class ADsDownloadDatabaseHelper extends SQLiteOpenHelper {
	
	//广告缓存
	interface HistoryADsDownloadVersion {
		final static int VERSION_40 = 40;/**广告缓存*/
		
		/**
		 * Passed to the framework as the database version. Raising it triggers onUpgrade on
		 * existing installs.
		 */
		final static int CURRENT_VERSION = VERSION_40;
	}
	
	private static final String TAG = "ADsDownloadDatabaseHelper";
	private static final String DATABASE_NAME = "adsCache_Sdk";
	private static final int DATABASE_VERSION = HistoryADsDownloadVersion.CURRENT_VERSION;
	
	public ADsDownloadDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createAdsDownloadTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d( TAG, "----------->>>>>onUpgrade : oldVersion = " + oldVersion);
	    try
	    {
	      db.beginTransaction();
	      if (oldVersion < HistoryADsDownloadVersion.VERSION_40) {
	    	  // Cached download chunks are discarded. Example: a database at version 39 is emptied
	    	  // and recreated; one at 40 is left untouched.
	    	  db.execSQL("DROP TABLE IF EXISTS tb_download_cache");
	          onCreate(db);
	      }

	      switch (oldVersion) {
	      case HistoryADsDownloadVersion.CURRENT_VERSION:                          // fall through as new upgrades will start here
	        default:
	          break;
	      }

	      db.setTransactionSuccessful();
	    }
	    catch (Exception e) {
	      // Only logged. With no setTransactionSuccessful call, endTransaction rolls the changes
	      // back.
	      Log.e( TAG, "onUpgrade : " + e);
	    }
	    finally
	    {
	      db.endTransaction();
	    }
	}
	
	private void createAdsDownloadTable(SQLiteDatabase db){
		// No IF NOT EXISTS, so this must run only when the table is absent. DataLength and Data
		// hold a chunk's byte count and bytes, and Data may be null.
		db.execSQL("CREATE TABLE " + "tb_download_cache" + " ("
					+ "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "Media_ID" + " VARCHAR(255),"
					+ "Session_ID" + " INTEGER,"
					+ "CurPkg" + " INTEGER,"
					+ "TotalPkg" + " INTEGER,"
					+ "DataSource" + " INTEGER,"
					+ "DataLength" + " INTEGER,"
					+ "Data" + " VARBINARY"
					+ ")");
	}

}
