package com.selreza.sdk.certificate;

import android.net.Uri;

public interface PndDBDefine {
	
	interface AdsDownloadUri {
		/**
		 * The nested interface is a separate class, so reading this field first initializes
		 * PndDBDefine, and ADS_DOWNLOAD_CONTENT_URI is set even though it is declared further
		 * down.
		 */
		Uri ADS_DOWNLOAD_URI = Uri.withAppendedPath(
				ADS_DOWNLOAD_CONTENT_URI, AdsDownloadTable.TABLE_DOWNLOAD_CACHE);
	}
	
	/**
	 * A content resolver routes a URI to the provider registered under its authority, so these
	 * strings must match the provider declarations.
	 */
	public	static final String ADS_AUTHORITY = "com.android.pnd.ads";

	public static final Uri ADS_CONTENT_URI = Uri.parse("content://"
	+ ADS_AUTHORITY);

	public static final String ADS_DOWNLOAD_AUTHORITY = "com.android.pnd.adsdownload";

	public	static final Uri ADS_DOWNLOAD_CONTENT_URI = Uri.parse("content://"
	+ ADS_DOWNLOAD_AUTHORITY);

	interface AdsDownloadColumns {

	
		String TABLE_ID = "ID"; // 0
		String TABLE_MEDIA_ID = "Media_ID";//1
		String TABLE_SESSION_ID="Session_ID";//2
		
		String TABLE_CUR_PKG = "CurPkg";//3
		
		String TABLE_TOTAL_PKG="TotalPkg";//4
		
		String TABLE_DATA = "Data";//5
		String TABLE_DATA_SOURCE = "DataSource";//6
		String TABLE_DATA_LENGTH = "DataLength";//7
	}
	
	interface AdsUri {
		Uri ADS_URI = Uri.withAppendedPath(ADS_CONTENT_URI,
				AdsTable.TABLE_ADINFO_NAME);
	}

	/**
	 * Column names for the table behind ADS_URI.
	 */
	interface AdsColumns {

		String TABLE_ID = "ID"; // 0

		String TABLE_HEAD = "head";

		String TABLE_CHECK = "filecheck";

		String TABLE_HEAD_CHECK = "headcheck";

		String TABLE_HAS_CHECK = "haschecked";

		String TABLE_MEDIA_NAME = "name";

		String TABLE_MEDIA_NO = "number";

		String TABLE_PLAY_TIME = "playtime";

		String TABLE_OVER_TIME = "overtime";

		String TABLE_PLAY_MODE = "playmode";

		String TABLE_PLAY_LAST_TIME = "lasttime";

		String TABLE_VERSION = "version";

		String TABLE_RETENTION = "retention";

		String TABLE_MEDIA_TYPE = "type";

		String TABLE_MEDIA_LENGTH = "length";
	}
	
	/**
	 * A compile-time constant, so it is inlined wherever it is used.
	 */
	interface AdsDownloadTable {
		String TABLE_DOWNLOAD_CACHE = "tb_download_cache";
	}
	
	interface AdsTable {
		String TABLE_ADINFO_NAME = "tb_ADFileInfo_record";
	}
	
	public static final String DRIVER_AUTHORITY = "com.android.pnd.driverlisence";
	
	public static final Uri DRIVER_CONTENT_URI = Uri.parse("content://"
			+ DRIVER_AUTHORITY);
	
	interface DriverLisenceUri{
		Uri DRIVER_LISENCE_URI = Uri.withAppendedPath(
				DRIVER_CONTENT_URI, DriverLisenceTable.TABLE_CERTIFICATEINFO_NAME);
		
		/**
		 * Fingerprint table under the same authority; its columns are in FingerColumns.
		 */
		Uri FINGER_URI = Uri.withAppendedPath(
				DRIVER_CONTENT_URI, DriverLisenceTable.TABLE_FINGER_NAME);
	}
	
	/**
	 * Column names for the certificate table behind DRIVER_LISENCE_URI.
	 */
	interface DriverLisenceColumns{
		String TABLE_CERTIFICATEID="ID";
		String TABLE_CERTI_HEAD="head";
		String TABLE_UPDATEDATEFLAG="UpdateFlag";
		String TABLE_FILELABEL="FileLabel";
		String TABLE_DRIVERNAME="DriverName";
		String TABLE_DRIVERSEX="Sex";
		String TABLE_DRIVERCODE="Drivercode";
		String TABLE_CERTIFICATENO="CertificateNo";
		String TABLE_CERTIFICATEDATE_BEGIN="CertificateDateBegin";
		String TABLE_CERTIFICATEDATE_END="CertificateDateEnd";
		String TABLE_DRIVERID="DriverID";
		String TABLE_VEHPLATE="VehPlate";
		String TABLE_COMPANY="Company";
		String TABLE_JIANDU_ORG="JianDuOrg";
		String TABLE_JIANDU_TELCODE="JianDuTel";
		String TABLE_SERVICELEVEL="ServiceLevel";
		String TABLE_TITLE="Title";
		String TABLE_FANGWEI="FangWei";
		String TABLE_BAOLIU="BaoLiu";
		String TABLE_PHOTOFORMAT="PhotoFormat";
		String TABLE_PHOTONAME="PhotoName";
		String TABLE_ZHENGBAN_LABEL="Zhengban";
		String TABLE_JIAOYAN="jiaoyan";
	}
	
	interface DriverLisenceTable{
		String TABLE_CERTIFICATEINFO_NAME = "tb_Certificate_record" ;
		String TABLE_FINGER_NAME = "tb_finger_record" ;
		
	}
	
	interface FingerColumns{
		String TABLE_FINGER_ID = "FingerID"; 
		String TABLE_FINGER_DATA = "FingerData";
	}
}
