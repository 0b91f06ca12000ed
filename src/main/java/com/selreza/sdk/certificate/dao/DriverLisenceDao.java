/*
 * Stores and looks up driver certificate records and fingerprint templates through the shared
 * DriverLisenceDBManager instance, which serves two tables: the licence table and the finger
 * table. Code lookups either load every licence row with GetCertificateList and match in memory,
 * or query the table directly by one column. Fingerprint rows point to licence rows through the
 * Drivercode column, so getDriverInfoByFingerID first turns a finger index into a card code and
 * then reads the licence row. Writes go through the manager's insert, update and delete, and
 * certificate inserts store an empty string in place of any null text field.
 */
package com.selreza.sdk.certificate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selreza.sdk.certificate.PndDBDefine;
import com.selreza.sdk.certificate.db.BaseDBManager;
import com.selreza.sdk.certificate.db.DriverLisenceDBManager;
import com.selreza.sdk.entity.DriverInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子证件Dao
 */
public class DriverLisenceDao {
	/** 上下文 */
	protected Context mContext;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public DriverLisenceDao(Context context) {
		// Keeping the application context rather than the one passed in means this DAO never holds
		// a reference to a shorter-lived component such as an Activity.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * 获取证件编号
	 * 
	 * @param _id
	 *            证件编号
	 * @return 证件信息实体
	 */
	public DriverInfo FetchCertificateFromDBTo(String _id) {
		// A null or empty id returns null before any database read is made.
		if (_id == null || _id.length() == 0)
			return null;

		DriverInfo certificateInfo = null;
		// Every call loads the whole licence table and matches rows in memory, so cost grows with
		// the table size.
		List<DriverInfo> listInfos = GetCertificateList();

		// Ids that are blank after trimming, or that equal the text "null" in any case, skip the
		// search and yield null.
		if (listInfos != null && listInfos.size() > 0 && _id != null
				&& _id.trim().length() > 0 && !_id.equalsIgnoreCase("null")) {

			// Suffix search: the full id is tried first, then one leading character is dropped on
			// each pass. The first suffix that equals, ignoring case, a row's Drivercode or
			// DriverID wins. Example: id "X123" against a row coded "123" misses at k=0 and
			// matches at k=1 with "123". Longer suffixes are always tried before shorter ones, and
			// within one suffix the first row in cursor order wins.
			for (int k = 0; k < _id.length(); k++) {
				String tm = _id.substring(k);
				for (int i = 0; i < listInfos.size(); i++) {
					if (isStringMatch(tm, listInfos.get(i).getDriverCode())
							|| isStringMatch(tm, listInfos.get(i)
									.getDriverId())) {
						certificateInfo = listInfos.get(i);
						// This break only leaves the row loop; the check after it is what stops
						// the suffix loop.
						break;
					}
				}
				if (certificateInfo != null)
					break;
			}
			return certificateInfo;
		}
		return certificateInfo;
	}

	/**
	 * 获取证件编号
	 * 
	 * @param mInfo
	 *            待查询的证件信息
	 * @return 证件信息实体
	 */
	public DriverInfo queryLisenseDBOneRecord(DriverInfo mInfo) {
		if (mInfo == null)
			return null;

		DriverInfo certificateInfo = null;
		// The card code is the only search key; if it is null, blank or the text "null", the whole
		// lookup, fallback included, is skipped and null is returned.
		String _id = mInfo.getDriverCode();
		List<DriverInfo> listInfos = GetCertificateList();

		if (listInfos != null && listInfos.size() > 0 && _id != null
				&& _id.trim().length() > 0 && !_id.equalsIgnoreCase("null")) {

			// Same longest-suffix-first matching against Drivercode or DriverID as
			// FetchCertificateFromDBTo.
			for (int k = 0; k < _id.length(); k++) {
				String tm = _id.substring(k);
				for (int i = 0; i < listInfos.size(); i++) {
					if (isStringMatch(tm, listInfos.get(i).getDriverCode())
							|| isStringMatch(tm, listInfos.get(i)
									.getDriverId())) {
						certificateInfo = listInfos.get(i);
						break;
					}
				}
				if (certificateInfo != null)
					break;
			}

			// Only reached when no suffix of the code matched. The fallback accepts a row if
			// either the trimmed name equals DriverName or the trimmed CertificateNo of mInfo
			// equals the CertificateNo column, so a match on the name alone is enough.
			if (certificateInfo == null) {
				// Fields absent on mInfo stay null, and isStringMatch returns false for null, so a
				// missing name or certificate number can never match. Only mInfo's values are
				// trimmed; the stored values are compared as they are.
				String driverName = null;
				String certificateNo = null;

				if (mInfo.getDriverName() != null) {
					driverName = mInfo.getDriverName().trim();
				}
				if (mInfo.getDriverVehCertificate() != null) {
					certificateNo = mInfo.getDriverVehCertificate().trim();
				}

				for (int i = 0; i < listInfos.size(); i++) {
					if (isStringMatch(driverName, listInfos.get(i)
							.getDriverName())
							|| isStringMatch(certificateNo, listInfos.get(i)
									.getDriverVehCertificate())) {
						certificateInfo = listInfos.get(i);
						break;
					}
				}

			}

		}

		return certificateInfo;
	}

	/**
	 * 删除单条数据
	 * 
	 * @param certificateno
	 *            驾驶员卡号
	 */
	public int DeleteCertificateFromDB(String certificateno) {
		// String.valueOf turns a null argument into the text "null", so a null card number only
		// deletes rows whose Drivercode is literally that text. The returned count is whatever the
		// manager's delete reports.
		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		return mDBManager.delete(
				PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI, "Drivercode = ?",
				new String[] { String.valueOf(certificateno) });
	}

	/**
	 * 清空数据库证件信息
	 */
	public void ClearCertificateInfo() {
		// Any exception is printed and swallowed, so the caller gets no signal that clearing
		// failed.
		try {
			BaseDBManager mDBManager = DriverLisenceDBManager
					.getInstance(mContext);
			// A null selection removes every row of the licence table; fingerprint rows in the
			// finger table are left in place.
			mDBManager.delete(
					PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断证件信息是否存在
	 * 
	 * @param _id
	 *            证件号码
	 * @return true:存在|false:不存在
	 */
	public boolean isExistCertificate(String _id) {
		// Because this uses the suffix search, the result is also true when only a trailing part
		// of _id matches a stored code or ID.
		DriverInfo mInfo = FetchCertificateFromDBTo(_id);
		if (mInfo != null) {
			return true;
		}
		return false;
	}

	/**
	 * 判断证件信息是否存在
	 * 
	 * @param mInfo
	 *            待查询的证件信息
	 * @return true:存在|false:不存在
	 */
	public boolean isExistCertificate(DriverInfo mInfo) {
		// This can be true through the name-only fallback, even when no card code matches.
		DriverInfo resultInfo = queryLisenseDBOneRecord(mInfo);
		if (resultInfo != null) {
			return true;
		}
		return false;
	}

	/**
	 * 获取所有证件信息
	 * 
	 * @return 证件信息列表
	 */
	public List<DriverInfo> GetCertificateList() {
		// The list is never null; a null cursor gives an empty list.
		List<DriverInfo> driverInfos = new ArrayList<DriverInfo>();

		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		Cursor mCursor = mDBManager.query(
				PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI, null, null,
				null, null);

		if (mCursor == null) {
			return driverInfos;
		}

		// With zero rows the loop below does not run, so the failed moveToFirst on an empty cursor
		// is harmless.
		mCursor.moveToFirst();

		for (int i = 0; i < mCursor.getCount(); i++) {
			DriverInfo driverInfo = new DriverInfo();
			// Column names here must match the schema the manager creates. Sex, FileLabel, head,
			// FangWei and PhotoFormat are written by insertCertificateData but never read back
			// into the entity. getDriverInfoByFingerID repeats this same mapping, so a column
			// change has to be made in both places.
			driverInfo.setUpdateFlag(mCursor.getInt(mCursor
					.getColumnIndex("UpdateFlag")));

			driverInfo.setDriverName(mCursor.getString(mCursor
					.getColumnIndex("DriverName")));
			driverInfo.setDriverCode(mCursor.getString(mCursor
					.getColumnIndex("Drivercode")));
			driverInfo.setDriverId(mCursor.getString(mCursor
					.getColumnIndex("DriverID")));

			driverInfo.setDriverVehCertificate(mCursor.getString(mCursor
					.getColumnIndex("CertificateNo")));
			driverInfo.setDriverVehPlate(mCursor.getString(mCursor
					.getColumnIndex("VehPlate")));
			driverInfo.setDriverCompany(mCursor.getString(mCursor
					.getColumnIndex("Company")));
			driverInfo.setDriverCertificateCompany(mCursor.getString(mCursor
					.getColumnIndex("JianDuOrg")));
			driverInfo.setDriverServiceLevel(mCursor.getInt(mCursor
					.getColumnIndex("ServiceLevel")));
			driverInfo.setDriverCertificateDate(mCursor.getString(mCursor
					.getColumnIndex("CertificateDateBegin")));
			driverInfo.setDriverExpire(mCursor.getString(mCursor
					.getColumnIndex("CertificateDateEnd")));
			driverInfo.setDriverTitle(mCursor.getString(mCursor
					.getColumnIndex("Title")));
			driverInfo.setDriverPhotoName(mCursor.getString(mCursor
					.getColumnIndex("PhotoName")));

			driverInfo.setDriverTeleCod(mCursor.getString(mCursor
					.getColumnIndex("JianDuTel")));
			driverInfo.setBaoliu(mCursor.getString(mCursor
					.getColumnIndex("BaoLiu")));
			driverInfo.setZhengban(mCursor.getInt(mCursor
					.getColumnIndex("Zhengban")));

			driverInfo.setJiaoyan(mCursor.getInt(mCursor
					.getColumnIndex("jiaoyan")));

			// 添加入证件信息列表
			driverInfos.add(driverInfo);

			// 移动到下一个位置
			mCursor.moveToNext();
		}

		// 关闭当前索引
		mCursor.close();

		return driverInfos;
	}

	/**
	 * Sets the Zhengban flag on rows with the given Drivercode; a null code becomes the text
	 * "null", as in DeleteCertificateFromDB. The number of updated rows is discarded, so a code
	 * with no row gives no error.
	 */
	public void UpdateZhengBan(int zhengban, String certificateno) {
		ContentValues values = new ContentValues();

		values.put("Zhengban", zhengban);

		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		mDBManager.update(PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI,
				values, "Drivercode = ?",
				new String[] { String.valueOf(certificateno) });

	}

	/**
	 * 判断合法证件是否存在
	 * 
	 * @param fileLabel
	 *            fileLabel
	 * @return true|存在 false|不存在
	 */
	public boolean filecodeisExist(String fileLabel) {
		// True when at least one licence row has the given FileLabel. The cursor is closed on both
		// return paths.
		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		Cursor cursor = mDBManager.query(
				PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI, null,
				"FileLabel = ?", new String[] { String.valueOf(fileLabel) },
				null);

		if (!cursor.moveToFirst()) {
			cursor.close();
			return false;
		}

		cursor.close();
		return true;
	}

	/**
	 * 插入数据
	 * 
	 * @param head
	 *            头部
	 * @param UpdateFlag
	 *            更新操作标志 0:更新,1：追加
	 * @param fileLabel
	 *            文件标识== (必须的) == 由城建发证企业编码+8888+设备ID+文件生成日期时间(格式YYYYMMDDHH24MISS)+3序号码组成，
	 *            保证每次导出清洗后的文件标识不同时，港航管理站收到重复dat文件，
	 *            可以自动过滤已导入信息
	 * @param DriverName
	 *            姓名
	 * @param DriverSex
	 *            性别 0：男 1：女 2：未知 其它：错误
	 * @param DriverCode
	 *            驾驶员卡物理卡号===(必须的)===,具体格式为：前4位为发证港航或部电子发证系统的行政区代码（以GB-2260-995为标准）
	 *            ，后10位为发卡厂家出厂卡号
	 * @param CertificateNo
	 *            证件编号===（必须的）===，15位或18位编号。原则上15位编号不能录入到港航系统，由港航系统或部3系统电子证件库采集上报15位与
	 *            18位编号均是不用的证书编号，出于安全等因素，当前证件编号必须与磁条或IC卡中编号一致。
	 * @param CertificateBegin
	 *            证件制发日期== yyyy-mm-dd
	 * @param CertificateEnd
	 *            证件有效期至== yyyy-mm-dd 证件长期有效时，使用"9999-12-31"
	 * @param DriverId
	 *            驾驶员身份证号码===(必须的)===
	 * @param VelPlate
	 *            车牌号码===(必须的)===XXX-YYYY格式无需录入省份汉字 无牌车使用"/"
	 * @param Company
	 *            所在单位===(必须的)===
	 * @param JianDuOrg
	 *            监督机构===(必须的)===
	 * @param JianDuTel
	 *            监督电话
	 * @param ServiceLevel
	 *            服务等级
	 * @param Title
	 *            职务
	 * @param Fangwei
	 *            方位号码
	 * @param Baoliu
	 *            保留字段
	 * @param PhotoFormat
	 *            照片格式,JPEG,Gif 等交通运输部要求格式
	 * @param PhotoName
	 *            照片名称
	 * @param zhengban
	 *            该证件是否正版
	 * @param jiaoyan
	 *            该证件是否校验
	 * @throws UnsupportedEncodingException
	 */
	public void insertCertificateData(String head, int UpdateFlag,
			String fileLabel, String DriverName, String DriverSex,
			String DriverCode, String CertificateNo, String CertificateBegin,
			String CertificateEnd, String DriverId, String VelPlate,
			String Company, String JianDuOrg, String JianDuTel,
			int ServiceLevel, String Title, String Fangwei, String Baoliu,
			String PhotoFormat, String PhotoName, int zhengban, int jiaoyan)
			throws UnsupportedEncodingException {

		// Text arguments pass through isNullString, so those columns hold "" rather than SQL NULL.
		// The int arguments UpdateFlag, ServiceLevel, zhengban and jiaoyan are stored unchanged.
		ContentValues values = new ContentValues();
		values.put("head", isNullString(head));
		values.put("UpdateFlag", UpdateFlag);
		values.put("FileLabel", isNullString(fileLabel));
		values.put("DriverName", isNullString(DriverName));
		values.put("Sex", isNullString(DriverSex));
		values.put("Drivercode", isNullString(DriverCode));
		values.put("CertificateNo", isNullString(CertificateNo));
		values.put("CertificateDateBegin", isNullString(CertificateBegin));
		values.put("CertificateDateEnd", isNullString(CertificateEnd));
		values.put("DriverID", isNullString(DriverId));
		values.put("VehPlate", isNullString(VelPlate));
		values.put("Company", isNullString(Company));
		values.put("JianDuOrg", isNullString(JianDuOrg));
		values.put("JianDuTel", isNullString(JianDuTel));
		values.put("ServiceLevel", ServiceLevel);
		values.put("Zhengban", zhengban);
		values.put("Title", isNullString(Title));
		values.put("FangWei", isNullString(Fangwei));
		values.put("BaoLiu", isNullString(Baoliu));
		values.put("PhotoFormat", isNullString(PhotoFormat));
		values.put("PhotoName", isNullString(PhotoName));
		values.put("jiaoyan", jiaoyan);

		// The result of insert is not checked or returned, so callers cannot tell whether the row
		// was written.
		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		mDBManager.insert(PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI,
				values);
	}

	/**
	 * Maps null to an empty string and returns every other value, including blank ones, unchanged.
	 */
	private String isNullString(String value) {
		if (value == null)
			return "";
		return value;
	}

	// ===========================================指纹数据
	/**
	 * 判断指纹是否存在
	 * 
	 * @param fingerId
	 *            指纹索引
	 * @return 是否存在
	 */
	public boolean ExistbyFingerId(int fingerId) {
		// The index is passed to the query as text. Any exception is printed and reported as
		// false, and the finally block closes the cursor even after the early return.
		Cursor c = null;
		try {

			String[] args = { fingerId + "" };

			BaseDBManager mDBManager = DriverLisenceDBManager
					.getInstance(mContext);
			c = mDBManager.query(PndDBDefine.DriverLisenceUri.FINGER_URI, null,
					"FingerID = ?", args, null);

			if (c != null && c.moveToFirst()) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 判断指纹是否存在
	 * 
	 * @param driverCode
	 *            驾驶员卡号
	 * @return 是否存在
	 */
	public boolean ExistFingerDataByDriverCode(String driverCode) {
		Cursor c = null;
		try {

			String[] args = { driverCode };

			BaseDBManager mDBManager = DriverLisenceDBManager
					.getInstance(mContext);
			// Only the FingerData column is requested, because the method checks only whether a
			// row exists for the card code.
			c = mDBManager.query(PndDBDefine.DriverLisenceUri.FINGER_URI,
					new String[] { "FingerData" },
					"Drivercode = ?", args,
					null);

			if (c != null && c.moveToFirst()) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 插入指纹模板数据
	 * 
	 * @param mInfo
	 *            驾驶员信息实体
	 * @param fingerId
	 *            指纹索引
	 * @param data
	 *            指纹数据
	 * @return 是否已保存
	 */
	public boolean insertFingerData(DriverInfo mInfo, int fingerId, byte[] data) {
		// A null entity or template returns false without touching the database.
		if (mInfo == null || data == null) {
			return false;
		}
		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		try {
			ContentValues values = new ContentValues();
			// The card code is the link that getDriverCodeByFingerId later follows back to the
			// licence table; nothing here checks that a licence row with that code exists.
			values.put("Drivercode", mInfo.getDriverCode());
			values.put("FingerID", fingerId);
			values.put("FingerData", data);

			// A failed insert gives row id 0 or throws; either way false is returned.
			long rowid = mDBManager.insert(
					PndDBDefine.DriverLisenceUri.FINGER_URI, values);
			return rowid > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 通过指纹索引获取驾驶员卡编号
	 * 
	 * @param fingerId
	 *            指纹索引
	 * @return 驾驶员卡编号
	 */
	private String getDriverCodeByFingerId(int fingerId) {
		// Returns the Drivercode of the first finger row with this index, or null when there is
		// none or the query throws.
		String re = null;
		Cursor c = null;
		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		try {

			String[] args = { fingerId + "" };
			c = mDBManager.query(PndDBDefine.DriverLisenceUri.FINGER_URI, null,
					"FingerID = ?", args, null);

			if (c != null && c.moveToFirst()) {
				re = c.getString(c.getColumnIndex("Drivercode"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return re;
	}

	/**
	 * 通过指纹索引获取驾驶员信息实体
	 * 
	 * @param fingerId
	 *            指纹索引
	 * @return 驾驶员信息实体
	 */
	public DriverInfo getDriverInfoByFingerID(int fingerId) {
		DriverInfo driverInfo = null;
		Cursor c = null;
		BaseDBManager mDBManager = DriverLisenceDBManager.getInstance(mContext);
		try {
			// Two-step lookup: finger index to card code, then card code to the first licence row
			// with that code. If either step finds nothing, or an exception is caught, null is
			// returned.
			String driverCode = getDriverCodeByFingerId(fingerId);
			if (driverCode != null) {
				String[] args = { driverCode };
				c = mDBManager
						.query(PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI,
								null, "Drivercode = ?", args, null);

				// Only the first matching licence row is mapped, using the same column-to-field
				// mapping as GetCertificateList.
				if (c != null && c.moveToFirst()) {
					driverInfo = new DriverInfo();
					driverInfo.setUpdateFlag(c.getInt(c
							.getColumnIndex("UpdateFlag")));

					driverInfo.setDriverName(c.getString(c
							.getColumnIndex("DriverName")));
					driverInfo.setDriverCode(c.getString(c
							.getColumnIndex("Drivercode")));
					driverInfo.setDriverId(c.getString(c
							.getColumnIndex("DriverID")));

					driverInfo.setDriverVehCertificate(c.getString(c
							.getColumnIndex("CertificateNo")));
					driverInfo.setDriverVehPlate(c.getString(c
							.getColumnIndex("VehPlate")));
					driverInfo.setDriverCompany(c.getString(c
							.getColumnIndex("Company")));
					driverInfo.setDriverCertificateCompany(c.getString(c
							.getColumnIndex("JianDuOrg")));
					driverInfo.setDriverServiceLevel(c.getInt(c
							.getColumnIndex("ServiceLevel")));
					driverInfo.setDriverCertificateDate(c.getString(c
							.getColumnIndex("CertificateDateBegin")));
					driverInfo.setDriverExpire(c.getString(c
							.getColumnIndex("CertificateDateEnd")));
					driverInfo.setDriverTitle(c.getString(c
							.getColumnIndex("Title")));
					driverInfo.setDriverPhotoName(c.getString(c
							.getColumnIndex("PhotoName")));

					driverInfo.setDriverTeleCod(c.getString(c
							.getColumnIndex("JianDuTel")));
					driverInfo.setBaoliu(c.getString(c
							.getColumnIndex("BaoLiu")));
					driverInfo.setZhengban(c.getInt(c
							.getColumnIndex("Zhengban")));

					driverInfo.setJiaoyan(c.getInt(c
							.getColumnIndex("jiaoyan")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return driverInfo;
	}

	/**
	 * 判断字符串是否匹配
	 * 
	 * @param _info1
	 *            字符1
	 * @param _info2
	 *            字符2
	 * @return true:匹配 false: 不匹配
	 */
	private boolean isStringMatch(String _info1, String _info2) {
		// Both values must be non-null and equal ignoring case. For example, "ab12" against "AB12"
		// gives true, but two nulls give false, which keeps absent fields from matching each
		// other.
		if (_info1 != null && _info2 != null) {
			if ((_info1).equalsIgnoreCase(_info2)) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

}
