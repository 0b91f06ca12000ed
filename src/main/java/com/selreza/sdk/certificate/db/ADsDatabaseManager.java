/*
 * Keeps one shared BaseDBManager whose inserts, updates, deletes and batches run on its own worker
 * thread named AdsBatchThread.
 */
package com.selreza.sdk.certificate.db;

import android.content.Context;

/**
 * @Description :广告信息批量数据库操作
 **/
public class ADsDatabaseManager extends BaseDBManager {
    private static final String TAG = "ADsDatabaseManager";
    private static ADsDatabaseManager sAdsBatchProcessingManager;

    public static ADsDatabaseManager getInstance(Context mContext) {
        // The class lock stops two first callers from building two instances with two threads;
        // later Context arguments are ignored.
        synchronized (ADsDatabaseManager.class) {
            if (sAdsBatchProcessingManager == null) {
                sAdsBatchProcessingManager = new ADsDatabaseManager(mContext);
            }
        }

        return sAdsBatchProcessingManager;
    }

    private ADsDatabaseManager(Context mContext) {
        super(mContext,"AdsBatchThread");
    }

}
