/*
 * Keeps one process-wide set of three DAOs, all built from the Context given to the first
 * getInstance(Context) call. The static getters return null until that call has run, and the
 * context passed on later calls is ignored.
 */
package com.selreza.sdk.certificate;

import android.content.Context;

import com.selreza.sdk.certificate.dao.ADsDao;
import com.selreza.sdk.certificate.dao.ADsDownloadDao;
import com.selreza.sdk.certificate.dao.DriverLisenceDao;

public class DataBase {	
	private ADsDao mAdsDao=null;
	private ADsDownloadDao mAdsDownloadDao=null;
	private DriverLisenceDao mDriverLisenceDao=null;
	
	private static DataBase instance;

	/**
	 * Returns null before getInstance(Context) has run.
	 */
	public static DataBase getInstance() {
		return instance;
	}
	
	public static ADsDao getmAdCertificateDB() {
		if(instance != null)
			return instance.mAdsDao;
		return null;
	}
	
	/**
	 * get Driver lisence table data base handle
	 * @return
	 */
	public static DriverLisenceDao getDriverLisenceDB(){
		if(instance != null)
			return instance.mDriverLisenceDao;
		return null;
	}

	public static ADsDownloadDao getmADCacheDB(){
		if(instance != null)
			return instance.mAdsDownloadDao;
		return null;		
	}	
	
	public static DataBase getInstance(Context _c){
		// Locking on the class stops two concurrent first calls from building two sets of DAOs.
		synchronized (DataBase.class){
			if(instance == null) {
				instance = new DataBase(_c);
			}
		}
		return instance;
	}
	
	private DataBase(Context _c){
		if (mDriverLisenceDao == null){
			mDriverLisenceDao=new DriverLisenceDao(_c);
		}		
		if(mAdsDao == null){
			mAdsDao=new ADsDao(_c);
		}
		if(mAdsDownloadDao == null){			
			mAdsDownloadDao = new ADsDownloadDao(_c);
		}
	}
}
