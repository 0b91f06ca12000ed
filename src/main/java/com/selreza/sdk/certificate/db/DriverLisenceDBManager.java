/*
 * Keeps a shared BaseDBManager whose write operations run on its own worker thread named
 * DriverLisenceThread.
 */
package com.selreza.sdk.certificate.db;

import android.content.Context;

/**
 * @Description : 车辆认证信息数据库管理类
 **/
public class DriverLisenceDBManager extends BaseDBManager {
    private static final String TAG = "DriverLisenceDBManager";
    private static DriverLisenceDBManager sDriverLisenceManager;

    public static DriverLisenceDBManager getInstance(Context mContext) {
        synchronized (DriverLisenceDBManager.class) {
            if (sDriverLisenceManager == null) {
                sDriverLisenceManager = new DriverLisenceDBManager(mContext);
            }
        }

        return sDriverLisenceManager;
    }

    /**
     * This constructor is public, so code can build managers besides the one getInstance holds,
     * each starting another worker thread.
     */
    public DriverLisenceDBManager(Context mContext) {
        super(mContext,"DriverLisenceThread");
    }

}
