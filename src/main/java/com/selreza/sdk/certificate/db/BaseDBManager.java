/*
 * Runs content-provider writes on one background HandlerThread per manager and makes each caller
 * wait for the outcome. A write method wraps its arguments in a Pair or Object[], tags the Message
 * with an identity-based lock id in arg1, posts it to BatchProcessingHandler, then blocks in
 * lock() on a fresh monitor registered in mLockMap. The handler makes the ContentResolver call,
 * stores the result in mResultMap under the same id and wakes that monitor through unLock(). The
 * caller reads the result and drops it with remove(). Writes to one manager run one at a time in
 * send order, while query() runs directly on the caller's thread.
 */
package com.selreza.sdk.certificate.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseDBManager {
    public static final String TAG = "TaxiBaseDBManager";

    /**
     * Holds the application context taken in the constructor, so a long-lived manager does not
     * keep a shorter-lived Context such as an Activity alive.
     */
    public Context mContext;
    /**
     * 线程同步锁集合. 一个线程一把锁及 数据库的一次CRUD操作持有一把锁.
     * 数据库执行结果集合.
     * Callers and the worker thread use both at once, so each is a synchronized map.
     */
    public Map<Integer, Object> mLockMap = Collections.synchronizedMap(new HashMap<Integer, Object>());
    /**
     * The worker fills an entry just before unLock and the waiting caller reads it; an id with no
     * entry, from failure or timeout, becomes 0 or null for the caller.
     */
    public Map<Integer, Object> mResultMap = Collections.synchronizedMap(new HashMap<Integer, Object>());
    //手动控制线程超时时间，单位毫秒
    public static final int THREAD_LOCK_TIMEOUT = 10000;
    /**
     * These are the Message.what codes that handleMessage switches on; each public write method
     * sends one of them, and an unknown code leaves the result null.
     */
    public  static final int TYPE_APPLY_BATCH = 101;
    public  static final int TYPE_BULK_INSERT = 202;
    public  static final int TYPE_DELETE = 303;
    public  static final int TYPE_UPDATE = 404;
    public  static final int TYPE_INSERT = 505;


    public BaseDBManager(Context mContext, String threadName) {
        this.mContext =mContext.getApplicationContext();

        // getLooper below blocks until this started thread has prepared its Looper, so the handler
        // is bound to it by the time the constructor returns.
        HandlerThread mThread = new HandlerThread(threadName);
        mThread.start();

        Looper mLooper = mThread.getLooper();
        mBatchProcessingHandler = new BatchProcessingHandler(mLooper);
    }

    /**
     * 数据库批量操作
     */
    public BatchProcessingHandler mBatchProcessingHandler;

    /**
     * Handles messages one at a time on the worker thread, so writes for one manager run in the
     * order they were sent.
     */
    class BatchProcessingHandler extends Handler {

        public BatchProcessingHandler(Looper mLooper) {
            super(mLooper);
        }

        //所有操作实际上都只是对数据库的写入操作

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the caller's lock id; if it is 0, no result is stored and no one is
            // woken.
            int lock = msg.arg1;
            Object result = null;
            Log.d(TAG, "handleMessage lockId = " + lock);
            // Any exception from the resolver is logged and swallowed here; result stays null,
            // which the caller turns into 0 or null.
            try {
                switch (msg.what) {
                    case TYPE_APPLY_BATCH: //批量操作
                        // obj is the Pair built in applyBatch, with the authority first and the
                        // operation list second.
                        Pair<String, ArrayList<ContentProviderOperation>> mApplyBatchPair = (Pair<String, ArrayList<ContentProviderOperation>>) msg.obj;

                        result = mContext.getContentResolver().
                                applyBatch(mApplyBatchPair.first, mApplyBatchPair.second);
                        break;
                    case TYPE_BULK_INSERT://批量插入
                        Pair<Uri, ContentValues[]> bulkInsertPair = (Pair<Uri, ContentValues[]>) msg.obj;

                        // bulkInsert yields the row count boxed as an Integer, which the caller
                        // unboxes.
                        result = mContext.getContentResolver().bulkInsert(bulkInsertPair.first, bulkInsertPair.second);
                        break;

                    case TYPE_DELETE://删除
                        // The element order is fixed by delete(): uri, selection, then selection
                        // args.
                        Object[] object = (Object[]) msg.obj;
                        Uri deleteUri = (Uri) object[0];
                        String selection = (String) object[1];
                        String[] args = (String[]) object[2];

                        result = mContext.getContentResolver().delete(deleteUri, selection, args);
                        break;
                    case TYPE_UPDATE://更新

                        // The element order is fixed by update(): uri, values, where clause, then
                        // where args.
                        Object[] o = (Object[]) msg.obj;
                        Uri updateUri = (Uri) o[0];
                        ContentValues values = (ContentValues) o[1];
                        String updateWhere = (String) o[2];
                        String[] updateArgs = (String[]) o[3];

                        Log.d(TAG, " TYPE_UPDATE -> uri = " + updateUri +
                                ", values = " + values +
                                ", where = " + updateWhere +
                                ", args = " + Arrays.toString(updateArgs));

                        result = mContext.getContentResolver().
                                update(updateUri,
                                        values,
                                        updateWhere,
                                        updateArgs);

                        break;
                    case TYPE_INSERT:
                        Pair<Uri, ContentValues> insertPair = (Pair<Uri, ContentValues>) msg.obj;
                        // insert yields the new row's Uri rather than a count; the caller turns
                        // its last segment into an id.
                        result = mContext.getContentResolver().insert(insertPair.first, insertPair.second);

                        break;

                }
            } catch (Exception e) {
                Log.e(TAG, "BatchProcessingHandler.handleMessage what = " + msg.what, e);
            }finally {
                Log.d(TAG, "BatchProcessingHandler what = " + msg.what + ", lockId = " + lock + ", result = " + result);
                // While the loop below sleeps, other queued writes for this manager wait too,
                // since the worker takes one message at a time.
                if (lock != 0) {
                    //如果切换线程的时候锁对象还未使用完，就会发生之后的线程阻塞超时的情况。
                    try {
                        // The caller registers its lock only after sending the message, so this
                        // thread can finish first. It waits, 50 ms at a time and at most as long
                        // as the caller itself would, until the caller has registered; a lock
                        // that is already registered is answered at once.
                        for (int waited = 0; waited < THREAD_LOCK_TIMEOUT && !mLockMap.containsKey(lock); waited += 50) {
                            Thread.sleep(50);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // If the caller never registered within the wait, nothing is stored, so no
                    // result is left in mResultMap for an id no one will read.
                    if (mLockMap.containsKey(lock)) {
                        mResultMap.put(lock, result);
                        // The result is stored before the wake-up, so the caller finds it as soon
                        // as it resumes.
                        unLock(lock);
                    }

                }
            }
        }
    }

    /**
     * 线程加锁
     */
    public void lock(int lockId) throws InterruptedException {

        // A new monitor for each call, so one caller's notify cannot wake another.
        Object mLock = new Object();

        synchronized (mLock) {
            // Registered while this thread holds the monitor, so the worker's notify can
            // only come once the wait below has begun.
            put(lockId, mLock);
            //当数据库操作超多10秒还未完成直接放过该线程
            Log.d(TAG, "Before wait ,lock the thread -> " + lockId );
            // Returns on notify or after 10000 ms; after a timeout the caller goes on and finds no
            // result. A spurious wakeup can also return early.
            mLock.wait(THREAD_LOCK_TIMEOUT);
        }
    }

    /**
     * 结束时解锁 mLockMap 中的锁
     * 如果此处的mLock出现异常，后面对应的mLock也会相应能的出现异常
     */
    public void unLock(int id) {

        // Runs on the worker thread after the result has been stored.
        Object mLock = mLockMap.get(id);
        if (mLock != null) {
            synchronized (mLock) {
                Log.d(TAG, "After processing , unlock the thread -> " + id);
                mLock.notify();
                // The entry is removed while the monitor is still held, so it is gone before the
                // woken caller can take the monitor back and read its result.
                mLockMap.remove(id);
            }
        }
    }

    /**
     * 数据库批量操作 线程安全
     */
    public synchronized void put(int id, Object mLock) {
        // Synchronized on the manager as well as through the synchronized map.
        mLockMap.put(id, mLock);
    }

    public synchronized void remove(int id) {
        mResultMap.remove(id);
    }

    /**
     * Reads are not queued; they hit the resolver on the calling thread, and the caller owns the
     * returned Cursor and closes it.
     */
    public Cursor query(Uri mUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(TAG, "query uri = " + mUri);
        return mContext.getContentResolver().query(mUri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * 基础的数据库写入操作
     * 由于遍历数据库没有使用批量操作，因此在使用时需要注意：
     * <p>
     * 1. 请不要同时在主线程进行大量的insert操作
     * <p>
     * 2. 请尽量使用批量操作！
     * <p>
     * 例： 请使用
     *
     * @see BaseDBManager#bulkInsert(Uri, ContentValues[])
     * <p>
     * 这种方式以提高操作速度
     */
    public int bulkInsert(Uri mUri, ContentValues[] mValues) {
        Log.d(TAG, "bulkInsert uri = " + mUri);

        // The id stays -1 only if an exception comes before it is set; the finally block then
        // removes under -1.
        int hashCode = -1;
        try {
            Pair<Uri, ContentValues[]> mPair = new Pair<>(mUri, mValues);
            Message bulkInsertMessage = new Message();
            bulkInsertMessage.what = TYPE_BULK_INSERT;
            bulkInsertMessage.obj = mPair;
            // The Pair's identity hash code is the lock id, so each call gets its own lock even
            // when another call inserts equal values.
            hashCode = System.identityHashCode(mPair);
            bulkInsertMessage.arg1 = hashCode;

            mBatchProcessingHandler.sendMessage(bulkInsertMessage);
            try {
                lock(hashCode);
            } catch (InterruptedException e) {
                Log.e(TAG, "bulkInsert.InterruptedException ->> ", e);
            }

            // Example: a bulk insert of 3 rows stores Integer 3 and returns 3, while a failure or
            // timeout leaves no entry and returns 0.
            return mResultMap.get(hashCode) == null
                    ? 0
                    : (int) mResultMap.get(hashCode);
        } finally {
            // Dropping the stored result keeps mResultMap from growing with each call.
            remove(hashCode);
        }
    }

    public ContentProviderResult[] applyBatch(String AUTHORITY, ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        Log.d(TAG, "applyBatch authority = " + AUTHORITY);

        int hashCode = -1;
        try {
            Pair<String, ArrayList<ContentProviderOperation>> mPair = new
                    Pair<>(AUTHORITY, operations);
            Message applyBatchMessage = new Message();
            applyBatchMessage.what = TYPE_APPLY_BATCH;
            applyBatchMessage.obj = mPair;
            hashCode = System.identityHashCode(mPair);
            applyBatchMessage.arg1 = hashCode;

            mBatchProcessingHandler.sendMessage(applyBatchMessage);

            try {
                lock(hashCode);
            } catch (InterruptedException e) {
                Log.e(TAG, "applyBatch.InterruptedException ->> ", e);
            }

            // null covers failure and timeout alike; the worker catches provider exceptions, so
            // they do not reach this caller.
            return mResultMap.get(hashCode) == null
                    ? null
                    : (ContentProviderResult[]) mResultMap.get(hashCode);
        } finally {
            remove(hashCode);
        }
    }


    public int insert(Uri mUri, ContentValues values) {
        Log.d(TAG, "insert uri = " + mUri);

        int hashCode = -1;
        try {
            Pair<Uri, ContentValues> mPair = new Pair<>(mUri, values);
            Message insertMessage = new Message();
            insertMessage.what = TYPE_INSERT;
            insertMessage.obj = mPair;
            hashCode = System.identityHashCode(mPair);
            insertMessage.arg1 = hashCode;

            mBatchProcessingHandler.sendMessage(insertMessage);

            try {
                lock(hashCode);
            } catch (InterruptedException e) {
                Log.e(TAG, "insert.InterruptedException ->> ", e);
            }

            // Example: a returned Uri ending in /items/42 gives 42, and no stored result gives 0.
            return mResultMap.get(hashCode) == null
                    ? 0
                    : Integer.valueOf(((Uri) mResultMap.get(hashCode)).getLastPathSegment());
        } finally {
            remove(hashCode);
        }
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(TAG, "delete uri = " + uri);

        int hashCode = -1;
        try {
            Object[] args = {uri, selection, selectionArgs};
            Message deleteMessage = new Message();
            // Arrays do not override hashCode, so this is the array's identity hash, the same kind
            // of id the Pair-based methods use.
            hashCode = args.hashCode();
            deleteMessage.what = TYPE_DELETE;
            deleteMessage.obj = args;
            deleteMessage.arg1 = hashCode;

            mBatchProcessingHandler.sendMessage(deleteMessage);
            try {
                lock(hashCode);
            } catch (InterruptedException e) {
                Log.e(TAG, "delete.InterruptedException ->> ", e);
            }

            // This is the resolver's count of deleted rows; 0 also stands for failure or timeout.
            return mResultMap.get(hashCode) == null
                    ? 0
                    : (int) mResultMap.get(hashCode);
        } finally {
            remove(hashCode);
        }
    }

    /**
     * 如果需要实现字段的 AND 查询，请
     *
     * @see BaseDBManager#update(Uri, ContentValues, String, String[])
     * <p>
     * 使用如下方式
     * values 指需要更新的元素
     * selection = "xx = ? AND yy = ? AND Z = ? ";
     * selectionArgs
     * = new String[]{xx,yy,z}
     */
    public int update(Uri updateUri, ContentValues values, String updateWhere, String[] updateArgs) {

        Log.d(TAG, "update uri = " + updateUri);
        int hashCode = -1;
        try {

            // The element order must match what the TYPE_UPDATE case reads: uri, values, where
            // clause, then where args.
            Object[] args = {updateUri, values, updateWhere, updateArgs};
            Message updateMessage = new Message();
            hashCode = args.hashCode();
            updateMessage.what = TYPE_UPDATE;
            updateMessage.obj = args;
            updateMessage.arg1 = hashCode;

            mBatchProcessingHandler.sendMessage(updateMessage);

            try {
                lock(hashCode);
            } catch (InterruptedException e) {
                Log.e(TAG, "update.InterruptedException ->> ", e);
            }

            // This is the count of updated rows; 0 also covers failure or timeout.
            return mResultMap.get(hashCode) == null
                    ? 0
                    : (int) mResultMap.get(hashCode);
        } finally {
            remove(hashCode);
        }
    }

}
