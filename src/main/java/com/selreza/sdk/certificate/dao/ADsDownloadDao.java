/*
 * Caches the packets of an ad download, one row per packet keyed by media id, in the table behind
 * AdsDownloadUri.ADS_DOWNLOAD_URI. Packets are added one at a time and counted per media id. They
 * are read back in packet-number order in pages of at most TaxiConstants.FBNUMBER, so a caller
 * merging them steps the offset by the page size until an empty or short page returns. Clearing by
 * media id removes every cached packet for it.
 */
package com.selreza.sdk.certificate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selreza.sdk.certificate.PndDBDefine;
import com.selreza.sdk.certificate.db.ADsDownloadDBManager;
import com.selreza.sdk.certificate.db.BaseDBManager;
import com.selreza.sdk.certificate.message.AdDownloadReq0x8F06;
import com.selreza.sdk.certificate.util.TaxiConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告下载缓存Dao
 */
public class ADsDownloadDao {
	/** 上下文 */
	protected Context mContext;

	public ADsDownloadDao(Context context) {
		// Application context, so the DAO does not keep a caller's activity alive.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * 缓存一个广告数据包
	 */
	public void insertAdDownload0x8F06(AdDownloadReq0x8F06 req) {
		ContentValues values = new ContentValues();
		// Stores the ids, packet number, total, length and raw bytes of one packet as they come
		// from the request object.
		values.put(PndDBDefine.AdsDownloadColumns.TABLE_MEDIA_ID, req.getMideaID());
		values.put(PndDBDefine.AdsDownloadColumns.TABLE_SESSION_ID, req.getSessionID());
		values.put(PndDBDefine.AdsDownloadColumns.TABLE_CUR_PKG, req.getcurPkg());
		values.put(PndDBDefine.AdsDownloadColumns.TABLE_TOTAL_PKG, req.getTotalPkg());
		values.put(PndDBDefine.AdsDownloadColumns.TABLE_DATA_LENGTH, req.getdataLen());
		values.put(PndDBDefine.AdsDownloadColumns.TABLE_DATA, req.getdata());

		BaseDBManager mDBManager = ADsDownloadDBManager.getInstance(mContext);
		mDBManager.insert(PndDBDefine.AdsDownloadUri.ADS_DOWNLOAD_URI, values);
	}

	/**
	 * 获取媒体已缓存的包数
	 */
	public int getDataSize(String mediaId) {
		BaseDBManager mDBManager = ADsDownloadDBManager.getInstance(mContext);
		// Only the id column is fetched, because just the row count is used.
		Cursor cursor = mDBManager.query(PndDBDefine.AdsDownloadUri.ADS_DOWNLOAD_URI,
				new String[] { PndDBDefine.AdsDownloadColumns.TABLE_ID },
				PndDBDefine.AdsDownloadColumns.TABLE_MEDIA_ID + " = ?", new String[] { String.valueOf(mediaId) }, null);
		if (cursor == null) {
			return 0;
		}
		// getCount is the number of cached packets for this id, 0 when none.
		int size = cursor.getCount();
		cursor.close();
		return size;
	}

	/**
	 * 按包号顺序, 自offset起最多取 FBNUMBER 个缓存包
	 */
	public List<AdDownloadReq0x8F06> FindReqAdDownload0x8F06ListLimit(int offset, String mediaId) {
		List<AdDownloadReq0x8F06> list = new ArrayList<AdDownloadReq0x8F06>();

		BaseDBManager mDBManager = ADsDownloadDBManager.getInstance(mContext);
		// Sorting by the packet-number column returns packets in reassembly order whatever order
		// they were inserted.
		Cursor cursor = mDBManager.query(PndDBDefine.AdsDownloadUri.ADS_DOWNLOAD_URI, null,
				PndDBDefine.AdsDownloadColumns.TABLE_MEDIA_ID + " = ?", new String[] { String.valueOf(mediaId) },
				PndDBDefine.AdsDownloadColumns.TABLE_CUR_PKG);
		if (cursor == null) {
			return list;
		}
		// moveToPosition fails when offset is at or past the row count, which gives an empty list.
		// With 1200 rows and FBNUMBER at 500, offsets 0, 500 and 1000 return 500, 500 and 200
		// packets.
		if (cursor.moveToPosition(offset)) {
			do {
				AdDownloadReq0x8F06 req = new AdDownloadReq0x8F06();
				// Only packet number, length and data are restored; the media and session ids are
				// left unset on the returned objects.
				req.setcurPkg(cursor.getShort(cursor.getColumnIndex(PndDBDefine.AdsDownloadColumns.TABLE_CUR_PKG)));
				req.setdataLen(cursor.getShort(cursor.getColumnIndex(PndDBDefine.AdsDownloadColumns.TABLE_DATA_LENGTH)));
				req.setData(cursor.getBlob(cursor.getColumnIndex(PndDBDefine.AdsDownloadColumns.TABLE_DATA)));
				list.add(req);
			} while (list.size() < TaxiConstants.FBNUMBER && cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * 清除媒体的缓存包
	 */
	public int clearADCacheByID(String mediaId) {
		BaseDBManager mDBManager = ADsDownloadDBManager.getInstance(mContext);
		// Returns how many packet rows were removed.
		return mDBManager.delete(PndDBDefine.AdsDownloadUri.ADS_DOWNLOAD_URI,
				PndDBDefine.AdsDownloadColumns.TABLE_MEDIA_ID + " = ?", new String[] { String.valueOf(mediaId) });
	}
}
