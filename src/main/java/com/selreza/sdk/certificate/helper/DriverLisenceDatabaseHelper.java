/*
 * Keeps the driver credential database "Ceritificate_DB" at schema version 32, with two tables:
 * certificate records in tb_Certificate_record and fingerprint records in tb_finger_record, linked
 * by the Drivercode column. onCreate creates both tables. onUpgrade from below 32 drops only the
 * certificate table, then reuses onCreate to recreate it; the finger table is created with IF NOT
 * EXISTS, so rerunning onCreate leaves it alone. The upgrade runs in a transaction, and unlike the
 * other helpers a failure is rethrown rather than swallowed.
 */
package com.selreza.sdk.certificate.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 管理驾驶员身份信息卡
 * */
public class DriverLisenceDatabaseHelper extends SQLiteOpenHelper {
	
	
	//人员信息
	interface HistoryDriverLisenceVersion {
		final static int VERSION_32 = 32;
			
		/**
		 * Passed to the framework as the database version. Raising it makes existing installs run
		 * onUpgrade.
		 */
		final static int CURRENT_VERSION = VERSION_32;
	}
	
	private static final String TAG = "DriverLisenceDatabaseHelper";
	private static final String DATABASE_NAME = "Ceritificate_DB";
	private static final int DATABASE_VERSION = HistoryDriverLisenceVersion.CURRENT_VERSION;
	
	public DriverLisenceDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The certificate table is created with plain CREATE TABLE, so onCreate succeeds only when
		// that table is absent. onUpgrade meets this by dropping it first.
		createDriverLisenceTable(db);
		createFingerTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d( TAG, "----------->>>>>onUpgrade : oldVersion = " + oldVersion);
	    try
	    {
	      db.beginTransaction();
	      // Only the certificate table is dropped before onCreate recreates both; an existing
	      // tb_finger_record is kept with its rows.
	      if (oldVersion < HistoryDriverLisenceVersion.VERSION_32) {
	    	  db.execSQL("DROP TABLE IF EXISTS tb_Certificate_record");
	          onCreate(db);
	      }

	      switch (oldVersion) {
	      case HistoryDriverLisenceVersion.CURRENT_VERSION:                          // fall through as new upgrades will start here
	        default:
	          break;
	      }

	      db.setTransactionSuccessful();
	    }
	    catch (Exception e) {
	      Log.e( TAG, "onUpgrade : " + e);
	      // The open fails and the version stays, so the upgrade is tried again on the next open.
	      throw e;
	    }
	    finally
	    {
	      // Runs before the rethrown exception leaves the method. Without setTransactionSuccessful
	      // it rolls back both the drop and the create, leaving the old tables in place.
	      db.endTransaction();
	    }
	}
	
	private void createDriverLisenceTable(SQLiteDatabase db){
		// Every column except ID is NOT NULL, so an insert must supply all twenty-two fields or
		// SQLite rejects the row. UpdateFlag, ServiceLevel, Zhengban and jiaoyan are integers; the
		// rest are text.
		db.execSQL("CREATE TABLE " + "tb_Certificate_record" + " ("
				+ "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "head" + " VARCHAR(255) NOT NULL,"
				+ "UpdateFlag" + " INTEGER NOT NULL,"
				+ "FileLabel" + " VARCHAR(255) NOT NULL,"
				+ "DriverName" + " VARCHAR(255) NOT NULL,"
				+ "Sex" + " VARCHAR(255) NOT NULL,"
				+ "Drivercode" + " VARCHAR(255) NOT NULL,"
				+ "CertificateNo" + " VARCHAR(255) NOT NULL,"
				+ "CertificateDateBegin" + " VARCHAR(255) NOT NULL,"
				+ "CertificateDateEnd" + " VARCHAR(255) NOT NULL,"
				+ "DriverID" + " VARCHAR(255) NOT NULL,"
				+ "VehPlate" + " VARCHAR(255) NOT NULL,"
				+ "Company" + " VARCHAR(255) NOT NULL,"
				+ "JianDuOrg" + " VARCHAR(255) NOT NULL,"
				+ "JianDuTel" + " VARCHAR(255) NOT NULL,"
				+ "ServiceLevel" + " INTEGER NOT NULL,"
				+ "Title" + " VARCHAR(255) NOT NULL,"
				+ "FangWei" + " VARCHAR(255) NOT NULL,"
				+ "BaoLiu" + " VARCHAR(255) NOT NULL,"
				+ "PhotoFormat" + " VARCHAR(255) NOT NULL,"
				+ "PhotoName" + " VARCHAR(255) NOT NULL,"
				+ "Zhengban" + " INTEGER NOT NULL,"
				+ "jiaoyan" + " INTEGER NOT NULL"
				+ ")");
	}
	
	private void createFingerTable(SQLiteDatabase db){
		// IF NOT EXISTS lets onCreate run again during upgrades without failing or losing stored
		// fingerprints. FingerData is the only nullable column.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "tb_finger_record" + " ("
				+ "ID" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Drivercode" + " VARCHAR(255) NOT NULL,"
				+ "FingerID" + " INTEGER NOT NULL,"
				+ "FingerData" + " VARBINARY"
				+ ")");
	}


}
