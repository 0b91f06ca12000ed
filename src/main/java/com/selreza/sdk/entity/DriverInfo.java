/*
 * Holds one driver's license record and can fill it from an ini-style text file. GetInfoDetail
 * splits each line at its first '=' and matches the trimmed key against column names from
 * PndDBDefine.DriverLisenceColumns. Each matched value goes into its field; four fields are parsed
 * as ints and the rest kept as text. Lines without '=' and unmatched keys are skipped, and baoliu
 * is never read from the file. The getters and setters read and overwrite the same fields, so
 * values set before a load survive wherever the file has no matching key.
 */
package com.selreza.sdk.entity;

import android.content.Context;

import com.selreza.sdk.certificate.PndDBDefine.DriverLisenceColumns;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 司机从业资格证信息
 */
public class DriverInfo {
	/**
	 * Fields start at Java defaults, null for text and 0 for ints, until a load or setter changes
	 * them.
	 */
	private int updateFlag;//更新标志
	private String driverName;//姓名
	private String driverCode;//从业资格证代码
	private String driverId;//身份证号码
	private String driverVehCertificate;//证件编号
	private String driverVehPlate;//车牌号码
	private String driverCompany;//所在单位
	private String driverCertificateCompany;//监督机构
	private String driverTeleCod;//监督电话
	private int driverServiceLevel;//服务等级
	private String driverCertificateDate;//证件制发日期
	private String driverExpire;//证件有效期
	private String driverTitle;//职务
	private String driverPhotoName;//照片名称
	/**
	 * Not read by GetInfoDetail; only setBaoliu changes it.
	 */
	private String baoliu;//保留
	private int zhengban;//是否正版
	private int jiaoyan;//是否校验

	/**
	 * 读取司机的.ini文件(GBK编码, 每行 列名=值), 文件中没有的列保持原值
	 * @param iniPath
	 * @param context
	 */
	public void GetInfoDetail(String iniPath, Context context) {
		// Declared outside the try so that finally can close it.
		BufferedReader reader = null;
		try {
			// The file is decoded as GBK. A file in another encoding yields wrong characters
			// rather than an error, because InputStreamReader replaces malformed input by default.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(iniPath), "GBK"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Splitting at the first '=' keeps later ones in the value: a line KEY=a=b gives
				// key "KEY" and value "a=b".
				int index = line.indexOf('=');
				if (index < 0) {
					continue;
				}
				String key = line.substring(0, index).trim();
				String value = line.substring(index + 1).trim();
				// Keys match exactly and case-sensitively after trimming. A key that appears twice
				// keeps its last value.
				if (key.equals(DriverLisenceColumns.TABLE_DRIVERNAME)) {
					driverName = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_DRIVERCODE)) {
					driverCode = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_CERTIFICATENO)) {
					driverVehCertificate = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_CERTIFICATEDATE_BEGIN)) {
					driverCertificateDate = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_CERTIFICATEDATE_END)) {
					driverExpire = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_DRIVERID)) {
					driverId = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_VEHPLATE)) {
					driverVehPlate = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_COMPANY)) {
					driverCompany = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_JIANDU_ORG)) {
					driverCertificateCompany = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_JIANDU_TELCODE)) {
					driverTeleCod = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_SERVICELEVEL)) {
					// Integer.parseInt throws NumberFormatException on empty or non-numeric text.
					// That is not an IOException, so it leaves the method and fields on later
					// lines stay unset; finally still closes the reader.
					driverServiceLevel = Integer.parseInt(value);
				} else if (key.equals(DriverLisenceColumns.TABLE_TITLE)) {
					driverTitle = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_PHOTONAME)) {
					driverPhotoName = value;
				} else if (key.equals(DriverLisenceColumns.TABLE_UPDATEDATEFLAG)) {
					// A parse failure here has the same effect as above; fields read earlier keep
					// their new values.
					updateFlag = Integer.parseInt(value);
				} else if (key.equals(DriverLisenceColumns.TABLE_ZHENGBAN_LABEL)) {
					zhengban = Integer.parseInt(value);
				} else if (key.equals(DriverLisenceColumns.TABLE_JIAOYAN)) {
					jiaoyan = Integer.parseInt(value);
				}
			}
		} catch (IOException e) {
			// A missing file or read error is printed and swallowed, and the fields keep what was
			// read before it.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					// Any error while closing is ignored, because the fields are already filled.
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Holds the value parsed from the update-flag line, or 0 when the file has none.
	 */
	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverCode() {
		return driverCode;
	}

	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverVehCertificate() {
		return driverVehCertificate;
	}

	public void setDriverVehCertificate(String driverVehCertificate) {
		this.driverVehCertificate = driverVehCertificate;
	}

	public String getDriverVehPlate() {
		return driverVehPlate;
	}

	public void setDriverVehPlate(String driverVehPlate) {
		this.driverVehPlate = driverVehPlate;
	}

	public String getDriverCompany() {
		return driverCompany;
	}

	public void setDriverCompany(String driverCompany) {
		this.driverCompany = driverCompany;
	}

	public String getDriverCertificateCompany() {
		return driverCertificateCompany;
	}

	public void setDriverCertificateCompany(String driverCertificateCompany) {
		this.driverCertificateCompany = driverCertificateCompany;
	}

	public String getDriverTeleCod() {
		return driverTeleCod;
	}

	public void setDriverTeleCod(String driverTeleCod) {
		this.driverTeleCod = driverTeleCod;
	}

	/**
	 * 0 when the file has no service-level line.
	 */
	public int getDriverServiceLevel() {
		return driverServiceLevel;
	}

	public void setDriverServiceLevel(int driverServiceLevel) {
		this.driverServiceLevel = driverServiceLevel;
	}

	public String getDriverCertificateDate() {
		return driverCertificateDate;
	}

	public void setDriverCertificateDate(String driverCertificateDate) {
		this.driverCertificateDate = driverCertificateDate;
	}

	public String getDriverExpire() {
		return driverExpire;
	}

	public void setDriverExpire(String driverExpire) {
		this.driverExpire = driverExpire;
	}

	public String getDriverTitle() {
		return driverTitle;
	}

	public void setDriverTitle(String driverTitle) {
		this.driverTitle = driverTitle;
	}

	public String getDriverPhotoName() {
		return driverPhotoName;
	}

	public void setDriverPhotoName(String driverPhotoName) {
		this.driverPhotoName = driverPhotoName;
	}

	public String getBaoliu() {
		return baoliu;
	}

	public void setBaoliu(String baoliu) {
		this.baoliu = baoliu;
	}

	public int getZhengban() {
		return zhengban;
	}

	public void setZhengban(int zhengban) {
		this.zhengban = zhengban;
	}

	public int getJiaoyan() {
		return jiaoyan;
	}

	public void setJiaoyan(int jiaoyan) {
		this.jiaoyan = jiaoyan;
	}
}
