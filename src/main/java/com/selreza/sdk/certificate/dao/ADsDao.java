/*
 * Reads and writes ad records through the manager that ADsDatabaseManager.getInstance returns,
 * addressed by AdsUri.ADS_URI. The media number column is the key: insertData writes a row with
 * every header field, and the lookup, delete and list calls select or report rows by that number.
 * Each method asks getInstance for the manager again rather than keeping it in a field.
 */
package com.selreza.sdk.certificate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selreza.sdk.certificate.PndDBDefine;
import com.selreza.sdk.certificate.db.ADsDatabaseManager;
import com.selreza.sdk.certificate.db.BaseDBManager;
import com.selreza.sdk.entity.AdsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告文件信息Dao
 */
public class ADsDao {
	/** 上下文 */
	protected Context mContext;

	/**
	 * Keeps the application context instead of the caller's, so a long-lived DAO does not hold on
	 * to an activity or service.
	 */
	public ADsDao(Context context) {
		this.mContext = context.getApplicationContext();
	}

	/**
	 * 插入广告信息
	 */
	public void insertData(String head, byte check, byte headCheck, String name, String number,
			String playTime, String overTime, byte playMode, int lastTime, byte version,
			String retention, String type, long length) {
		// One row per call, with columns named by PndDBDefine.AdsColumns. Byte, int and long
		// values go in as numbers and the strings as text.
		ContentValues values = new ContentValues();
		values.put(PndDBDefine.AdsColumns.TABLE_HEAD, head);
		values.put(PndDBDefine.AdsColumns.TABLE_CHECK, check);
		values.put(PndDBDefine.AdsColumns.TABLE_HEAD_CHECK, headCheck);
		values.put(PndDBDefine.AdsColumns.TABLE_MEDIA_NAME, name);
		values.put(PndDBDefine.AdsColumns.TABLE_MEDIA_NO, number);
		values.put(PndDBDefine.AdsColumns.TABLE_PLAY_TIME, playTime);
		values.put(PndDBDefine.AdsColumns.TABLE_OVER_TIME, overTime);
		values.put(PndDBDefine.AdsColumns.TABLE_PLAY_MODE, playMode);
		values.put(PndDBDefine.AdsColumns.TABLE_PLAY_LAST_TIME, lastTime);
		values.put(PndDBDefine.AdsColumns.TABLE_VERSION, version);
		values.put(PndDBDefine.AdsColumns.TABLE_RETENTION, retention);
		values.put(PndDBDefine.AdsColumns.TABLE_MEDIA_TYPE, type);
		values.put(PndDBDefine.AdsColumns.TABLE_MEDIA_LENGTH, length);

		BaseDBManager mDBManager = ADsDatabaseManager.getInstance(mContext);
		mDBManager.insert(PndDBDefine.AdsUri.ADS_URI, values);
	}

	/**
	 * 判断广告是否存在
	 * 
	 * @param number
	 *            媒体编号
	 * @return true:存在|false:不存在
	 */
	public boolean getOneAds(String number) {
		BaseDBManager mDBManager = ADsDatabaseManager.getInstance(mContext);
		// A null projection selects every column, though only whether a row exists is used.
		// String.valueOf turns a null number into the text "null" instead of binding null.
		Cursor cursor = mDBManager.query(PndDBDefine.AdsUri.ADS_URI, null,
				PndDBDefine.AdsColumns.TABLE_MEDIA_NO + " = ?", new String[] { String.valueOf(number) }, null);
		// A null cursor is reported as not found.
		if (cursor == null) {
			return false;
		}
		// moveToFirst is true only when at least one row matched.
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}

	/**
	 * 删除广告信息
	 */
	public int deleteOneAds(String number) {
		BaseDBManager mDBManager = ADsDatabaseManager.getInstance(mContext);
		// Returns the number of rows removed, 0 when the number is not stored. Only the database
		// row is touched here, not any image file.
		return mDBManager.delete(PndDBDefine.AdsUri.ADS_URI,
				PndDBDefine.AdsColumns.TABLE_MEDIA_NO + " = ?", new String[] { String.valueOf(number) });
	}

	/**
	 * 获取所有广告信息
	 */
	public List<AdsInfo> GetADList() {
		List<AdsInfo> adsInfos = new ArrayList<AdsInfo>();

		BaseDBManager mDBManager = ADsDatabaseManager.getInstance(mContext);
		// Unfiltered and unsorted, so the list follows the table's default order.
		Cursor mCursor = mDBManager.query(PndDBDefine.AdsUri.ADS_URI, null, null, null, null);
		if (mCursor == null) {
			return adsInfos;
		}
		while (mCursor.moveToNext()) {
			AdsInfo adsInfo = new AdsInfo();
			// Only the media number is copied into each AdsInfo.
			adsInfo.number = mCursor.getString(mCursor.getColumnIndex(PndDBDefine.AdsColumns.TABLE_MEDIA_NO));
			adsInfos.add(adsInfo);
		}
		// The cursor is closed only after the loop, and every row has been copied into the list by
		// then.
		mCursor.close();
		return adsInfos;
	}
}
