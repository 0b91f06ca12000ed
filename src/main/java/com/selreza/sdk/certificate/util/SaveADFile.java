/*
 * Stores one advertisement image per media id. For type 1 payloads it parses a fixed 152-byte
 * header into fields plus a byte checksum, replaces any existing database record and image for the
 * id, and writes the bytes after the header as the id plus .jpg; other types are written whole.
 * The id given to the constructor names both the record lookup and the file, not the id parsed
 * from the header. Each text field passes through byteToHexString, filterInvalidNo and
 * hexStringToString in that order.
 */
package com.selreza.sdk.certificate.util;

import com.selreza.sdk.certificate.DataBase;

import java.io.File;
import java.util.Locale;

public class SaveADFile {
	private String MediaNo;// 媒体编号
	private File fileDir;

	public SaveADFile(String adsId) {
		MediaNo = adsId;

		fileDir = new File(FileManager.ADS_Dir);
	}

	/**
	 * 保存广告图片
	 * 
	 * @param content
	 * @param type
	 */
	public void saveAdsJpg(byte[] content, int type) {
		// Without the ads database nothing is parsed or written, not even the raw image.
		if (DataBase.getmAdCertificateDB() == null) {
			return;
		}
		int pos = 0;
		if (type == 1) {
			String head;
			byte check;
			String medianame;
			String mediano;
			String mediatime;
			String overtime;
			byte playType;
			int lastTime;
			byte version;
			String retention;
			String mediatype;
			long mediaLength;


			// Byte sum over every header field from the name through the media length, excluding
			// the head and the 4-byte check block; being a byte it wraps, e.g. 0x7F + 0x02 gives
			// -127.
			byte totalHeadCheck = 0;
			try {

				// 头
				head = new String(content, 0, 9);
				pos += 9;

				// 校验
				check = content[12];
				// The check value is the byte at offset 12, the last of the four bytes 9 through
				// 12 skipped here.
				pos += 4;


				byte[] mediaName = new byte[32];
				System.arraycopy(content, pos, mediaName, 0, mediaName.length);
				medianame = hexStringToString(filterInvalidNo(byteToHexString(mediaName)));
				for(int k=0; k<mediaName.length; k++){
					totalHeadCheck += mediaName[k];
				}
				pos += 32;

				byte[] mediaNo = new byte[24];
				System.arraycopy(content, pos, mediaNo, 0, mediaNo.length);
				mediano = hexStringToString(filterInvalidNo(byteToHexString(mediaNo)));
				for(int k=0; k<mediaNo.length; k++){
					totalHeadCheck += mediaNo[k];
				}
				pos += 24;

				byte[] mediaTime = new byte[20];
				System.arraycopy(content, pos, mediaTime, 0, mediaTime.length);
				mediatime = hexStringToString(filterInvalidNo(byteToHexString(mediaTime)));
				for(int k=0; k<mediaTime.length; k++){
					totalHeadCheck += mediaTime[k];
				}
				pos += 20;

				byte[] overTime = new byte[20];
				System.arraycopy(content, pos, overTime, 0, overTime.length);
				overtime = hexStringToString(filterInvalidNo(byteToHexString(overTime)));
				for(int k=0; k<overTime.length; k++){
					totalHeadCheck += overTime[k];
				}
				pos += 20;

				// 播放类型
				playType = content[pos];
				totalHeadCheck += playType;
				pos += 1;

				//最后播放次数
				byte[] bfsc = new byte[2];
				System.arraycopy(content, pos, bfsc, 0, bfsc.length);
				// Two bytes read as a big-endian unsigned number, e.g. 0x01 0x2C gives "012C" and
				// so 300.
				lastTime = Integer.parseInt(byteToHexString(bfsc), 16);
				for(int k=0; k<bfsc.length; k++){
					totalHeadCheck += bfsc[k];
				}
				pos += 2;


				//版本号
				version = content[pos];
				totalHeadCheck += version;
				pos += 1;

				//保留位
				byte[] retentionBytes = new byte[31];
				System.arraycopy(content, pos, retentionBytes, 0, retentionBytes.length);
				retention = hexStringToString(filterInvalidNo(byteToHexString(retentionBytes)));
				for(int k=0; k<retentionBytes.length; k++){
					totalHeadCheck += retentionBytes[k];
				}
				pos += 31;

				//媒体格式
				byte[] mediaType = new byte[4];
				System.arraycopy(content, pos, mediaType, 0, mediaType.length);
				mediatype = hexStringToString(filterInvalidNo(byteToHexString(mediaType)));
				for(int k=0; k<mediaType.length; k++){
					totalHeadCheck += mediaType[k];
				}
				pos += 4;

				//媒体数据长度
				byte[] mediaLength_b = new byte[4];
				System.arraycopy(content, pos, mediaLength_b, 0, mediaLength_b.length);
				String medialength = byteToHexString(mediaLength_b);
				for(int k=0; k<mediaLength_b.length; k++){
					totalHeadCheck += mediaLength_b[k];
				}
				// Four bytes read big-endian the same way; a value with the top bit set, such as
				// 0x80000000, is beyond int range, so parseInt throws and the catch below skips
				// the insert.
				mediaLength = Integer.parseInt(medialength, 16);
				pos += 4;

				// Any existing image for the id is deleted, and any record getOneAds reports is
				// passed to deleteOneAds, before the new record is inserted.
				File file = new File(fileDir, MediaNo + ".jpg");
				if (file.exists()) {
					FileManager.deleteFile(file);
				}

				// 若数据库存在,则删除
				if (DataBase.getmAdCertificateDB().getOneAds(
						MediaNo)) {
					DataBase.getmAdCertificateDB().deleteOneAds(MediaNo);
				}

				// 插入数据
				DataBase.getmAdCertificateDB().insertData(head, check, totalHeadCheck, medianame
						, mediano, mediatime, overtime, playType, lastTime, version
						, retention , mediatype , mediaLength);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs even when header parsing threw. For type 1 writing starts at pos, which after a
		// full parse is 152, the first byte after the header; other types write from offset 0.
		try {
			FileManager.writeFile(content, FileManager.ADS_Dir,
					MediaNo + ".jpg", type == 1?pos:0, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除MediaNo对应的广告记录及图片
	 */
	public void DeleteAdsFile() {

		if (DataBase.getmAdCertificateDB() == null) {
			return;
		}
		DataBase.getmAdCertificateDB().deleteOneAds(MediaNo);

		File file = new File(fileDir, MediaNo + ".jpg");
		if (file.exists()) {
			FileManager.deleteFile(file);
		}
	}
	/**
	 * 删除文件系统中所有广告图片，不删除数据库信息
	 * @return
	 */
	public boolean DeleteAllAdsFile() {
		String path = FileManager.ADS_Dir;
		// Reassigns fileDir to the same ads directory the constructor used; returns false only
		// when that directory does not exist.
		fileDir = new File(path);
		if (fileDir.exists()) {
			FileManager.deleteAllFile(path);
			return true;
		}
		return false;
	}
	private String byteToHexString(byte[] bArray) {
		String result = null;
		StringBuffer sb = new StringBuffer(bArray.length);
		try {
			for (int i = 0; i < bArray.length; i++) {
				// Masking with 0xFF maps signed bytes to 0..255, and the zero added below makes
				// every byte exactly two uppercase hex digits, e.g. -1 gives "FF" and 5 gives
				// "05".
				String sTemp = Integer.toHexString(0xFF & bArray[i]);
				if (sTemp.length() < 2)
					sb.append(0);
				sb.append(sTemp.toUpperCase(Locale.getDefault()));
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 把ASCII码16进制字符串转成Char型字符串
	 * 
	 * @param s
	 * @return
	 */
	private String hexStringToString(String s) {
		if (s != null) {
			// Each pair of hex digits becomes one byte and the bytes are decoded as UTF-8; an odd
			// trailing digit is ignored and a null input gives an empty string.
			byte[] baKeyword = new byte[s.length() / 2];
			for (int i = 0; i < baKeyword.length; i++) {
				try {
					baKeyword[i] = (byte) (0xff & Integer.parseInt(
							s.substring(i * 2, i * 2 + 2), 16));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				s = new String(baKeyword, "utf-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else
			s = "";
		return s;
	}

	/**
	 * 过滤无效字符
	 * 
	 * @param hexString
	 * @return String
	 */
	private String filterInvalidNo(String hexString) {
		String result = null;
		int count = 0;
		char[] arr = hexString.toCharArray();
		try {
			// Counts byte pairs whose first hex digit is not '0' (i runs to arr.length so the last
			// pair, at i-2, is checked), then keeps a prefix twice that long, e.g. "41420000"
			// gives "4142"; if every pair starts with '0' the result is null.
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
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
