/*
 * Serves two SQLite tables, tb_Certificate_record and tb_finger_record, through one
 * ContentProvider under the authority com.android.pnd.driverlisence. sURLMatcher turns the URI
 * path into a code, and each of query, insert, update and delete switches on that code to pick the
 * table before delegating to a database taken from the helper built in onCreate. The shared
 * mSqliteDatabase field is reassigned at the start of every call. bulkInsert and applyBatch run
 * repeated inserts or operations inside one transaction, so they touch whichever table each URI
 * selects.
 */
package com.selreza.sdk.certificate.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.selreza.sdk.certificate.helper.DriverLisenceDatabaseHelper;

import java.util.ArrayList;

/*
 * 证书记录表和指纹记录表的数据访问接口
 */
public class DriverLisenceProvider extends ContentProvider {
	
	public DriverLisenceProvider() {
		
	}
	
	public static final String TAG = "DriverLisenceProvider";

	public static final String  AUTHORITY 			= "com.android.pnd.driverlisence";
	public static final Uri 	CONTENT_URI 		= Uri.parse("content://" + AUTHORITY);
	/**
	 * Codes 1 and 2 select the certificate and fingerprint tables, and getType returns them as "1"
	 * and "2".
	 */
	private static final int  	DRIVER_LISENCE 		= 1;
	private static final int	FINGER		 		= 2;

	private static final UriMatcher sURLMatcher 	= new UriMatcher(
														UriMatcher.NO_MATCH);

	static {
		// Only the exact paths match; appending a row id, as insert does, yields NO_MATCH.
		sURLMatcher.addURI(AUTHORITY, "tb_Certificate_record", DRIVER_LISENCE);
		sURLMatcher.addURI(AUTHORITY, "tb_finger_record", FINGER);
	}

	// 数据存储，取得辅助类
	private DriverLisenceDatabaseHelper mDataBaseHelper;
	// 数据库操作
	private SQLiteDatabase mSqliteDatabase;

	/**
	 * Each operation's own URI decides its table, so one batch can mix certificate and fingerprint
	 * rows within the same transaction.
	 */
	@Override
	public ContentProviderResult[] 
		applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		Log.d(TAG, "--------applyBatch----begin");
		mSqliteDatabase = mDataBaseHelper.getWritableDatabase();
		ContentProviderResult[] cpr = null;
		try {
			mSqliteDatabase.beginTransaction();
			int numOperations = operations.size();
			cpr = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {
				cpr[i] = operations.get(i).apply(this, cpr, i);
			}
			mSqliteDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e(TAG, "transaction failed \n applyBatch -> operations1 = "
					+ operations);
			ex.printStackTrace();
			// The batch was rolled back, so the caller is told instead of getting partial results.
			throw ex;
		} finally {
			mSqliteDatabase.endTransaction();
			Log.d(TAG, "--------applyBatch----end");
		}
		return cpr;
	}

	/**
	 * Every value goes through insert with the same URI, so all rows land in one table; the result
	 * is values.length, or 0 when an exception ends the transaction.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		mSqliteDatabase = mDataBaseHelper.getWritableDatabase();
		Log.d(TAG, "bulkInsert -> uri2 = " + uri);
		int count = 0;
		try {
			mSqliteDatabase.execSQL("PRAGMA cache_size=6000;");
			mSqliteDatabase.beginTransaction();
			count = values.length;
			for (int i = 0; i < count; i++) {
				insert(uri, values[i]);
			}
			mSqliteDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e(TAG, "transaction failed\n values2 = " + values);
			ex.printStackTrace();
			// Rolled back: nothing was inserted.
			count = 0;
		} finally {
			mSqliteDatabase.endTransaction();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		mSqliteDatabase = mDataBaseHelper.getReadableDatabase();
		String delTable = "";
		int res = 0;
		
		// The same two-case switch appears in delete, insert, query and update, so a new path
		// needs a case in each of them as well as in the matcher.
		int type = sURLMatcher.match(uri);
		switch (type) {
		case DRIVER_LISENCE:
			delTable = "tb_Certificate_record";
			break;
		case FINGER:
			delTable = "tb_finger_record";
			break;
		}

		res = mSqliteDatabase.delete(delTable, where, whereArgs);
		
		return res;
	}

	@Override
	public String getType(Uri uri) {

		// Returns the match code as text, e.g. "2" for tb_finger_record and "-1" for an unknown
		// path.
		return String.valueOf(sURLMatcher.match(uri));
	}

	public void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		mSqliteDatabase = mDataBaseHelper.getReadableDatabase();
		String insTable = "";
		Uri res = uri;
		long rowId = 0;
		int type = sURLMatcher.match(uri);
		switch (type) {
		case DRIVER_LISENCE:
			insTable = "tb_Certificate_record";
			break;
		case FINGER:
			insTable = "tb_finger_record";
			break;
		}
		rowId = mSqliteDatabase.insert(insTable, null, values);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive id is appended, e.g. id
		// 7 gives .../tb_finger_record/7.
		if (rowId > 0) {
			res = ContentUris.withAppendedId(uri, rowId);
		}
		return res;
	}

	@Override
	public boolean onCreate() {
		// Creates only the helper; the database opens on first use.
		mDataBaseHelper = new DriverLisenceDatabaseHelper(this.getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		mSqliteDatabase = mDataBaseHelper.getReadableDatabase();
		String queryTable = "";
		Cursor res = null;
		int type = sURLMatcher.match(uri);
		switch (type) {
		case DRIVER_LISENCE:
			queryTable = "tb_Certificate_record";
			break;
		case FINGER:
			queryTable = "tb_finger_record";
			break;
		}
		// The caller must close the returned cursor.
		res = mSqliteDatabase.query(queryTable, projection, selection,
				selectionArgs, null, null, sortOrder);
		return res;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		mSqliteDatabase = mDataBaseHelper.getWritableDatabase();
		String updTable = "";
		int res = 0;
		
		int type = sURLMatcher.match(uri);
		switch (type) {
		case DRIVER_LISENCE:
			updTable = "tb_Certificate_record";
			break;
		case FINGER:
			updTable = "tb_finger_record";
			break;
		}

		res = mSqliteDatabase.update(updTable, values, where, whereArgs);
		
		return res;
	}
}
