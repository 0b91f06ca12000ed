/*
 * Keeps a shared BaseDBManager whose write operations run on its own worker thread named
 * ADsDownloadThread.
 */
package com.selreza.sdk.certificate.db;

import android.content.Context;

/**
 * @Description : 广告图片下载线程
 **/
public class ADsDownloadDBManager extends BaseDBManager {
    private static final String TAG = "ADsDownloadDBManager";
    private static ADsDownloadDBManager sAdsDownloadManager;

    public static ADsDownloadDBManager getInstance(Context mContext) {
        synchronized (ADsDownloadDBManager.class) {
            if (sAdsDownloadManager == null) {
                sAdsDownloadManager = new ADsDownloadDBManager(mContext);
            }
        }

        return sAdsDownloadManager;
    }

    /**
     * This constructor is public, so code can still build more managers beside the one getInstance
     * holds, each starting another worker thread.
     */
    public ADsDownloadDBManager(Context mContext) {
        super(mContext,"ADsDownloadThread");
    }

}
