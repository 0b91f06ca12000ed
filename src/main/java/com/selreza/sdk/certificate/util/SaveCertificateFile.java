/*
 * Parses a driver certificate payload into text fields, replaces any stored record and image for
 * the parsed driver code, and writes the trailing image bytes into the certificate directory under
 * that code and the parsed photo format. Version 0 uses a short layout with 32-byte text fields;
 * any other version uses a wider layout with 128-byte company, regulator and background fields and
 * a version-dependent 32-byte tail. DriverCode and photoformat are instance fields set while
 * parsing and reused to name the record and the file, so one instance should not parse two
 * payloads at once. Neither layout stores anything whose file name resolves outside the directory.
 */
package com.selreza.sdk.certificate.util;

import com.selreza.sdk.certificate.DataBase;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveCertificateFile {

	private String DriverCode;
	private String photoformat;

	private File driverLicDir; // 证件图片目录

	public SaveCertificateFile() {
		driverLicDir = new File(FileManager.CERTI_Dir);
	}

	public void saveDriverLicence(byte[] content, int type, int version) {
		// The layout is chosen by version alone: 0 selects the short parser and every other value
		// the wide one.
		if (DataBase.getDriverLisenceDB() == null) {
			return;
		}
		if (version == 0) {
			saveDriverLicence(content);
		} else {
			saveDriverLicence(content, version);
		}
	}

	/**
	 * Offsets in this layout: the head, check byte and 4 reserved bytes end at 14, the text fields
	 * through the vendor id end at 603, the tail ends at 635, and after 4 format and 4 length
	 * bytes the image starts at 643.
	 */
	private void saveDriverLicence(byte[] content, int version) {
		int pos = 0;

		String head;// 头
		String drivername;// 姓名
		String sex;// 性别
		String CertificateNo;// 证件编号
		String fazhengtime;// 发证时间
		String overtime;// 有效期
		String idno;// 证件号码
		String caridno;// 驾驶证号码
		String companyname;// 公司名称
		String regulators;// 监督电话
		String controlphone;// 公司服务电话
		byte serviceLevel;// 服务级别
		String backgroundtitle;// 主题背景
		String secretid;// 厂商ID
		String baoliuu;// 预留信息内容

		// 保留字节
		byte[] baoliu;
		// 图片数据
		byte[] bb;

		head = new String(content, 0, 9);
		pos += 9;

		pos += 1;// 校验

		pos += 4;// 保留数据

		byte[] driverName = new byte[32];
		System.arraycopy(content, pos, driverName, 0, driverName.length);
		pos += 32;
		drivername = hexStringToString(filterInvalidNo(byteToHexString(driverName)));

		byte[] driverSex = new byte[4];
		System.arraycopy(content, pos, driverSex, 0, driverSex.length);
		sex = hexStringToString(filterInvalidNo(byteToHexString(driverSex)));
		pos += 4;

		byte[] driverCode = new byte[16];
		System.arraycopy(content, pos, driverCode, 0, driverCode.length);
		DriverCode = hexStringToString(filterInvalidNo(byteToHexString(driverCode)));
		pos += 16;

		byte[] certificateNo = new byte[24];
		System.arraycopy(content, pos, certificateNo, 0, certificateNo.length);
		CertificateNo = hexStringToString(filterInvalidNo(byteToHexString(certificateNo)));
		pos += 24;

		byte[] fazhengTime = new byte[20];
		System.arraycopy(content, pos, fazhengTime, 0, fazhengTime.length);
		fazhengtime = hexStringToString(filterInvalidNo(byteToHexString(fazhengTime)));
		pos += 20;

		byte[] overTime = new byte[20];
		System.arraycopy(content, pos, overTime, 0, overTime.length);
		overtime = hexStringToString(filterInvalidNo(byteToHexString(overTime)));
		pos += 20;

		byte[] idNo = new byte[20];
		System.arraycopy(content, pos, idNo, 0, idNo.length);
		idno = hexStringToString(filterInvalidNo(byteToHexString(idNo)));
		pos += 20;

		byte[] caridNo = new byte[20];
		System.arraycopy(content, pos, caridNo, 0, caridNo.length);
		caridno = hexStringToString(filterInvalidNo(byteToHexString(caridNo)));
		pos += 20;

		byte[] companyName = new byte[128];
		System.arraycopy(content, pos, companyName, 0, companyName.length);
		companyname = hexStringToString(filterInvalidNo(byteToHexString(companyName)));
		pos += 128;

		byte[] regulator = new byte[128];
		System.arraycopy(content, pos, regulator, 0, regulator.length);
		regulators = hexStringToString(filterInvalidNo(byteToHexString(regulator)));
		pos += 128;

		byte[] controlPhone = new byte[16];
		System.arraycopy(content, pos, controlPhone, 0, controlPhone.length);
		controlphone = hexStringToString(filterInvalidNo(byteToHexString(controlPhone)));
		pos += 16;

		serviceLevel = content[pos];
		pos += 1;

		byte[] backgroundTitle = new byte[128];
		System.arraycopy(content, pos, backgroundTitle, 0, backgroundTitle.length);
		backgroundtitle = hexStringToString(filterInvalidNo(byteToHexString(backgroundTitle)));
		pos += 128;

		byte[] secretId = new byte[32];
		System.arraycopy(content, pos, secretId, 0, secretId.length);
		secretid = hexStringToString(filterInvalidNo(byteToHexString(secretId)));
		pos += 32;

		baoliuu = null;
		// Stays "0" for version 1 and unknown versions; versions 2 and 3 take the first tail byte
		// as a signed decimal, e.g. 0x01 gives "1" and 0xFF gives "-1", which parseInt turns back
		// into an int at insert.
		String zhengbanString = "0";// 正反面
		// Every branch consumes 32 bytes, so the photo format is read at 635 for any version; the
		// reserved-info field gets the current time rather than the tail bytes, and stays null for
		// unknown versions.
		if (version == 2) {

			zhengbanString = content[pos] + "";
			pos += 1;

			baoliu = new byte[31];
			System.arraycopy(content, pos, baoliu, 0, baoliu.length);
			baoliuu = getTimeString();
			pos += 31;

		} else if (version == 1) {
			baoliu = new byte[32];
			System.arraycopy(content, pos, baoliu, 0, baoliu.length);
			baoliuu = getTimeString();
			pos += 32;

		} else if (version == 3) {
			zhengbanString = content[pos] + "";
			pos += 1;

			// 司机电话
			byte[] driverPhoneByte = new byte[16];
			// Version 3 carries 16 driver phone bytes after the flag; they are skipped past and
			// not stored.
			System.arraycopy(content, pos, driverPhoneByte, 0,
					driverPhoneByte.length);
			pos += 16;

			baoliu = new byte[15];
			System.arraycopy(content, pos, baoliu, 0, baoliu.length);
			baoliuu = getTimeString();
			pos += 15;

		} else {
			pos += 32;
		}

		byte[] photoFormat = new byte[4];
		System.arraycopy(content, pos, photoFormat, 0, photoFormat.length);
		photoformat = hexStringToString(filterInvalidNo(byteToHexString(photoFormat)));
		pos += 4;

		byte[] photoLength = new byte[4];
		System.arraycopy(content, pos, photoLength, 0, photoLength.length);
		// The 4 length bytes are passed over; the image is taken as everything from here to the
		// end of content.
		pos += 4;

		// Checked before any record or file is touched, so a code or format that resolves outside
		// the certificate directory, such as one containing "../", leaves both as they were.
		if (!isInsideDir(driverLicDir, new File(driverLicDir, DriverCode + "." + photoformat))) {
			return;
		}

		// Only UnsupportedEncodingException is caught here, so any other exception from the
		// database calls leaves the method before the file write below.
		try {
			// 判断原有数据是否为空
			if (DataBase.getDriverLisenceDB().FetchCertificateFromDBTo(
					DriverCode) != null) {
				// 删除
				DataBase.getDriverLisenceDB().DeleteCertificateFromDB(DriverCode);
			}// 判断图片是否存在
			File file = new File(driverLicDir, DriverCode + "." + photoformat);
			if (file.exists()) {
				FileManager.deleteFile(file);
			}

			// Image bytes after the header; their XOR from getCheck is stored with the record.
			bb = new byte[content.length - pos];
			System.arraycopy(content, pos, bb, 0, bb.length);

			// 插入证件数据
			DataBase.getDriverLisenceDB().insertCertificateData(head,
					1, TaxiConstants.file_simple,
					drivername, sex, DriverCode, CertificateNo, fazhengtime,
					overtime, idno, caridno, companyname, regulators, controlphone,
					serviceLevel, backgroundtitle, secretid, baoliuu, photoformat,
					DriverCode, Integer.parseInt(zhengbanString), getCheck(bb));

		} catch (UnsupportedEncodingException e) {
		}
		try {
			FileManager.writeFile(content, FileManager.CERTI_Dir, DriverCode + "."
					+ photoformat, pos, true);
		} catch (Exception e) {
		}

	}

	/**
	 * Short layout with no check byte: 13 header bytes, 32-byte company, regulator and background
	 * fields, a 32-byte reserved block at 314, the photo format at 346, and the image from offset
	 * 354.
	 */
	private void saveDriverLicence(byte[] content) {
		int pos = 0;

		String head;// 头
		String drivername;// 姓名
		String sex;// 性别
		String CertificateNo;// 证件编号
		String fazhengtime;// 发证时间
		String overtime;// 有效期
		String idno;// 证件号码
		String caridno;// 驾驶证号码
		String companyname;// 公司名称
		String regulators;// 监督电话
		String controlphone;// 公司服务电话
		byte serviceLevel;// 服务级别
		String backgroundtitle;// 主题背景
		String secretid;// 厂商ID
		String baoliuu;// 保留
		// 保留字节
		byte[] baoliu;
		// 图片数据
		byte[] bb;

		// 保存头
		head = new String(content, 0, 9);
		pos += 9;
		// 保留字节
		pos += 4;

		// 保存姓名
		byte[] driverName = new byte[32];
		System.arraycopy(content, pos, driverName, 0, driverName.length);
		drivername = hexStringToString(filterInvalidNo(byteToHexString(driverName)));
		pos += 32;
		// 保存性别
		byte[] driverSex = new byte[4];
		System.arraycopy(content, pos, driverSex, 0, driverSex.length);
		sex = hexStringToString(filterInvalidNo(byteToHexString(driverSex)));
		pos += 4;
		// 资格证号
		byte[] driverCode = new byte[16];
		System.arraycopy(content, pos, driverCode, 0, driverCode.length);
		DriverCode = hexStringToString(filterInvalidNo(byteToHexString(driverCode)));
		pos += 16;
		// 证件编号
		byte[] certificateNo = new byte[24];
		System.arraycopy(content, pos, certificateNo, 0, certificateNo.length);
		CertificateNo = hexStringToString(filterInvalidNo(byteToHexString(certificateNo)));
		pos += 24;
		// 保存发证时间
		byte[] fazhengTime = new byte[20];
		System.arraycopy(content, pos, fazhengTime, 0, fazhengTime.length);
		fazhengtime = hexStringToString(filterInvalidNo(byteToHexString(fazhengTime)));
		pos += 20;
		// 保存结束时间
		byte[] overTime = new byte[20];
		System.arraycopy(content, pos, overTime, 0, overTime.length);
		overtime = hexStringToString(filterInvalidNo(byteToHexString(overTime)));
		pos += 20;
		// 证件号码
		byte[] idNo = new byte[20];
		System.arraycopy(content, pos, idNo, 0, idNo.length);
		idno = hexStringToString(filterInvalidNo(byteToHexString(idNo)));
		pos += 20;
		// 驾驶证号码
		byte[] caridNo = new byte[20];
		System.arraycopy(content, pos, caridNo, 0, caridNo.length);
		caridno = hexStringToString(filterInvalidNo(byteToHexString(caridNo)));
		pos += 20;
		// 保存公司名称
		byte[] companyName = new byte[32];
		System.arraycopy(content, pos, companyName, 0, companyName.length);
		companyname = hexStringToString(filterInvalidNo(byteToHexString(companyName)));
		pos += 32;
		// 保存监督电话
		byte[] regulator = new byte[32];
		System.arraycopy(content, pos, regulator, 0, regulator.length);
		regulators = hexStringToString(filterInvalidNo(byteToHexString(regulator)));
		pos += 32;
		// 公司服务电话
		byte[] controlPhone = new byte[16];
		System.arraycopy(content, pos, controlPhone, 0, controlPhone.length);
		controlphone = hexStringToString(filterInvalidNo(byteToHexString(controlPhone)));
		pos += 16;
		// 保存服务级别
		serviceLevel = content[pos];
		pos += 1;
		// 保存主题背景
		byte[] backgroundTitle = new byte[32];
		System.arraycopy(content, pos, backgroundTitle, 0, backgroundTitle.length);
		backgroundtitle = hexStringToString(filterInvalidNo(byteToHexString(backgroundTitle)));
		pos += 32;
		// 厂商ID
		byte[] secretId = new byte[32];
		System.arraycopy(content, pos, secretId, 0, secretId.length);
		secretid = hexStringToString(filterInvalidNo(byteToHexString(secretId)));
		pos += 32;

		// 保留字节
		baoliu = new byte[32];
		System.arraycopy(content, pos, baoliu, 0, baoliu.length);
		// As in the wide layout, the reserved-info field holds the parse time rather than these
		// bytes.
		baoliuu = getTimeString();
		pos += 32;

		// 保存照片类型
		byte[] photoFormat = new byte[4];
		System.arraycopy(content, pos, photoFormat, 0, photoFormat.length);
		photoformat = hexStringToString(filterInvalidNo(byteToHexString(photoFormat)));
		pos += 4;

		// 获取图片长度
		byte[] photoLength = new byte[4];
		System.arraycopy(content, pos, photoLength, 0, photoLength.length);
		pos += 4;

		if (!isInsideDir(driverLicDir, new File(driverLicDir, DriverCode + "." + photoformat))) {
			return;
		}

		try {
			if (DataBase.getDriverLisenceDB().FetchCertificateFromDBTo(
					DriverCode) != null) {
				DataBase.getDriverLisenceDB().DeleteCertificateFromDB(DriverCode);
			}// 判断图片是否存在
			File file = new File(driverLicDir, DriverCode + "." + photoformat);
			if (file.exists()) {
				FileManager.deleteFile(file);
			}

			bb = new byte[content.length - pos];
			System.arraycopy(content, pos, bb, 0, bb.length);

			// 插入数据
			DataBase.getDriverLisenceDB().insertCertificateData(head,
					1, TaxiConstants.file_simple,
					drivername, sex, DriverCode, CertificateNo, fazhengtime,
					overtime, idno, caridno, companyname, regulators, controlphone,
					serviceLevel, backgroundtitle, secretid, baoliuu, photoformat,
					DriverCode, 0, getCheck(bb));

		} catch (UnsupportedEncodingException e) {
		}

		try {
			FileManager.writeFile(content, FileManager.CERTI_Dir, DriverCode + "."
					+ photoformat, pos, true);
		} catch (Exception e) {
		}

	}

	private String byteToHexString(byte[] bArray) {
		String result = null;
		StringBuffer sb = new StringBuffer(bArray.length);
		try {
			for (int i = 0; i < bArray.length; i++) {
				// Each byte becomes two uppercase hex digits, e.g. 10 gives "0A"; an error yields
				// null without printing a stack trace.
				String sTemp = Integer.toHexString(0xFF & bArray[i]);
				if (sTemp.length() < 2)
					sb.append(0);
				sb.append(sTemp.toUpperCase(Locale.getDefault()));
			}
			result = sb.toString();
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * 把ASCII码16进制字符串转成Char型字符串
	 * @param s
	 * @return
	 */
	private String hexStringToString(String s) {
		if (s != null) {
			// Hex digit pairs are turned back into bytes and decoded as UTF-8; a null input, which
			// filterInvalidNo returns for an all-zero field, becomes an empty string.
			byte[] baKeyword = new byte[s.length() / 2];
			for (int i = 0; i < baKeyword.length; i++) {
				try {
					baKeyword[i] = (byte) (0xff & Integer.parseInt(
							s.substring(i * 2, i * 2 + 2), 16));
				} catch (Exception e) {
				}
			}
			try {
				s = new String(baKeyword, "utf-8");
			} catch (Exception e1) {
			}
		} else
			s = "";
		return s;
	}

	/**
	 * 过滤无效字符
	 * @param hexString
	 * @return String
	 */
	private String filterInvalidNo(String hexString) {
		String result = null;
		int count = 0;
		char[] arr = hexString.toCharArray();
		try {
			// Keeps a prefix twice as long as the number of byte pairs whose first digit is not
			// '0', e.g. "4D0000" gives "4D"; an all-zero field yields null.
			for (int i = 0; i <= arr.length; i++) {
				if (i % 2 == 0 && i != 0) {
					if (arr[i - 2] != '0') {
						count = count + 2;
					}
				}
			}
			if (count != 0) {
				char[] arrTmp = new char[count];
				System.arraycopy(arr, 0, arrTmp, 0, arrTmp.length);
				result = new String(arrTmp);
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	private boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator keeps a sibling such as certs2 from passing as inside certs;
			// canonical paths resolve ".." and links first, and any IOException counts as outside.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 获取当前时间
	 */
	private String getTimeString() {

		Date now = new Date(System.currentTimeMillis()); // 取当前时间
		// A new formatter is built on each call, so no SimpleDateFormat state is shared between
		// threads; it uses the default time zone and a 24-hour clock.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(now); // 时间格式转化
	}

	/**
	 * 求校验
	 * @param bb
	 * @return int check
	 */
	private int getCheck(byte[] bb) {
		int check = 0;
		for (int i = 0; i < bb.length; i++) {
			// Bytes are sign-extended to int before the XOR, so an odd count of bytes at or above
			// 0x80 makes the result negative, e.g. a single 0x80 gives -128; an empty image gives
			// 0.
			check = check ^ bb[i];
		}
		return check;
	}
}
