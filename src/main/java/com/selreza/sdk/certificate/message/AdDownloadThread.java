/*
 * Reassembles an ad media file that arrives as numbered packages on the SDK command channel, and
 * reports progress and results back over the same channel. DoReceive checks each package against
 * the current session, records its number in AdData, stores the package in the ad cache database
 * and restarts two timers. The repeating timer either asks for missing package numbers or repeats
 * the acknowledgement. The one-shot timer reports failure and resets the session. GetRspData
 * frames every reply. Once AdData holds totalPkg numbers, the cached packages are read back, the
 * header part is saved with flag 1 and the body with flag 0, and the counters are reset for the
 * next download.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.util.MyOwnTimer;
import com.selreza.sdk.certificate.util.SaveADFile;
import com.selreza.sdk.certificate.util.TaxiConstants;
import com.selreza.sdk.entity.SendDataInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Tracks one download at a time; a receivePkgNumber of zero means the next accepted package starts
 * a new session.
 */
public class AdDownloadThread {

	/**
	 * TAG
	 */
	private String TAG = "广告下载";

	/**
	 * 指定资源ID-14Byte
	 */
	private byte[] mideaID = new byte[14];

	/**
	 * 操作ID-2Byte
	 */
	private short sessionID = -1;

	/**
	 * 总包数-2Byte
	 */
	private short totalPkg = 0;

	/**
	 * 前一包序列号 2个字节
	 */
	private short prevPkg = 1;

	/**
	 * 总包接收计数
	 */
	private int receivePkgNumber = 0;

	/**
	 * 当前收到的数据包
	 */
	private List<Short> AdData = new ArrayList<Short>();

	/**
	 * 在x秒之内没有收到下一包广告将发送补传
	 */
	private MyOwnTimer AdsDownloadTimer = null;

	/**
	 * One-shot timer restarted on every accepted or duplicate package; if it fires, the whole
	 * download is abandoned.
	 */
	private MyOwnTimer ADDownloadFailTimer = null;

	/**
	 * 记录当前进度
	 */
	private int curProgress = 0;

	/**
	 * Package numbers seen by DuplicateCur while the file is assembled; DoReceive clears it before
	 * assembly starts.
	 */
	private List<Short> ALLlist = new ArrayList<Short>();

	/**
	 * 补传请求信息
	 */
	private AdDownloadRsp0x8F86 mBcPkgInfo;

	/**
	 * RecoursDownload rate
	 */
	private int rate = 1;

	/**
	 * Payloads of the header packages, collected by PatchHead until the 152-byte header is
	 * covered; cleared at the start of each assembly.
	 */
	ArrayList<byte[]> cacheData = new ArrayList<byte[]>();
	/**
	 * Computed as 152 divided by the first package's dataLen, rounded up.
	 */
	private int headPkgCount = 0;// 包头包的个数

	/**
	 * Created only when the last package arrives and then used by saveFile, saveFileWithFB and
	 * PatchHead.
	 */
	private SaveADFile mSaveFile = null;
	/**
	 * 应答重发次数
	 */
	private int count = 0;
	/**
	 * 是否需要应答
	 */
	private byte response = 0x00;

	/**
	 * 在100秒没有收到新的广告数据，将广告终止
	 */
	private void ReStart_ADDownloadFailTimer() {

		// Cancelling first keeps at most one failure timer pending.
		Stop_ADDownloadFailTimer();

		ADDownloadFailTimer = new MyOwnTimer();
		ADDownloadFailTimer.scheduleOneShort(new TimerTask() {

			@Override
			public void run() {
				// On timeout it reports failure, drops the cached packages, stops the query timer
				// and sends result 2 with the highest package number seen.
				TaxiConstants.sendNotifyMessage(TaxiConstants.MSG_MAIN_DOWNLOAD_FAIL, getMediaId(),
						TaxiConstants.NOTIFY_MESSAGE_TYPE_AD, -1);
				if (DataBase.getmADCacheDB() != null) {
					DataBase.getmADCacheDB().clearADCacheByID(getMediaId());
				}
				Stop_AdsDownloadTimer();
				SendRspAdDownload0x8F86Result((byte) 2, prevPkg);

				// sessionID is kept, so a later first package with the same session ID is still
				// refused by DoReceive.
				receivePkgNumber = 0;
				prevPkg = 0x01;
				AdData.clear();
			}
		}, 100000 * rate);

	}

	private void Stop_ADDownloadFailTimer() {
		if (ADDownloadFailTimer != null) {
			ADDownloadFailTimer.cancel();
			ADDownloadFailTimer = null;
		}
	}

	/**
	 * 广告数据接收定时器
	 */
	private void ReStart_AdsDownloadTimer(int _time) {
		// The first run comes after _time * rate ms, then one run every 20000 * rate ms until the
		// timer is stopped.
		Stop_AdsDownloadTimer();

		AdsDownloadTimer = new MyOwnTimer();
		AdsDownloadTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				// Without acknowledgement mode, each tick asks for the numbers still missing up to
				// totalPkg. In acknowledgement mode it re-sends the ack for prevPkg up to three
				// times, and count is reset by each accepted package.
				if (response != 0x01) {
					if (totalPkg > 0)
						SendRsp30Second(totalPkg);
					else
						Stop_AdsDownloadTimer();
				} else {
					Log.i(TAG, "callADAgainRspTimer run");
					count++;
					if (count <= 3) {
						SendRspAdDownload0x8F86Result((byte) 0, prevPkg);
					} else {
						Stop_AdsDownloadTimer();
					}

				}
			}
		}, _time * rate, 20000 * rate);
	}

	private void Stop_AdsDownloadTimer() {
		if (AdsDownloadTimer != null) {
			AdsDownloadTimer.cancel();
			AdsDownloadTimer = null;
		}
	}

	/**
	 * 检测补传包是否全部收到
	 * 
	 * @param _pkgNum
	 * @return
	 */
	private boolean CheckAllBcReceived(Short _pkgNum) {
		// Removes the number from the numbers last requested and reports true once none of them is
		// still pending.
		mBcPkgInfo.CheckAndRemovebcPkgID(_pkgNum);
		if (mBcPkgInfo.getBcPkgID().size() == 0)
			return true;

		return false;
	}

	/**
	 * 接收处理，得到所有的数据包后，启动补传定时器
	 * 
	 * @param _data
	 * @param mReqAdDownload0x8F06
	 */
	public boolean DoReceive(byte[] _data,
			AdDownloadReq0x8F06 mReqAdDownload0x8F06) {

		// Rejected packages return before any state or timer is touched.
		if (!isValidPkg(mReqAdDownload0x8F06)) {
			showTagMsg("包数据格式错误");
			return false;
		}

		// Only the first package of a session sets up the retransmission info, clears old cache
		// rows and fixes the acknowledgement mode for the whole session.
		if (receivePkgNumber == 0x00) { // 初始数据包--异常恢复
			if (sessionID == mReqAdDownload0x8F06.getsessionID()) {
				showTagMsg("sessionID一致0：" + sessionID + " - "
						+ mReqAdDownload0x8F06.getsessionID());
				return false;
			}
			/** 重新初始化补传数据 */
			mBcPkgInfo = new AdDownloadRsp0x8F86();
			if (DataBase.getmADCacheDB() != null) {
				DataBase.getmADCacheDB().clearADCacheByID(getMediaId());
			}
			response = mReqAdDownload0x8F06.getneedRsp();
		}

		// Counts every package that passes the checks above, including ones later refused as
		// duplicates or out of range.
		receivePkgNumber++;

		/** 开启定时器 seconds-when timeout send to query package */
		ReStart_AdsDownloadTimer(30000);

		// From the second package on, the total and session must match what the first package set.
		if (receivePkgNumber > 0x01) {// 第二个正常包

			// 这是一个相同广告的包，更新数据
			if (totalPkg != mReqAdDownload0x8F06.gettotalPkg()) {// 异常恢复
				showTagMsg("call SendRspAdDownload0x8F86Error 1 包号："
						+ mReqAdDownload0x8F06.getcurPkg() + "totalPkg:"
						+ totalPkg + " " + mReqAdDownload0x8F06.gettotalPkg());
				return false;
			}

			if (sessionID != mReqAdDownload0x8F06.getsessionID()) {
				showTagMsg("sessionID不一致2:" + sessionID + " - "
						+ mReqAdDownload0x8F06.getsessionID());
				return false;
			}

			/* 检测是否包已经存在 */
			if (DuplicatePkg(mReqAdDownload0x8F06.getcurPkg())) {
				showTagMsg(mReqAdDownload0x8F06.getcurPkg() + " 包已经存在");
				if ((mReqAdDownload0x8F06.getcurPkg() == totalPkg)
						&& (response != 0x01)) {
					ReStart_AdsDownloadTimer(0);// 开启再次发送
				}
				ReStart_ADDownloadFailTimer();
				return false;
			}

			// In acknowledgement mode packages must arrive strictly in order: with prevPkg 5,
			// package 7 is dropped unacknowledged, and the timer then repeats the ack for 5.
			if (response == 0x01) {// 判断是否为一问一答
				// 需要应答
				if (mReqAdDownload0x8F06.getcurPkg() != (prevPkg + 1)) {
					showTagMsg("广告一问一答：下一包不等于上一包序号加1丢掉");
					return false;
				}
			}

		}
		mideaID = mReqAdDownload0x8F06.getmideaID();
		sessionID = mReqAdDownload0x8F06.getsessionID();
		totalPkg = mReqAdDownload0x8F06.gettotalPkg();
		// prevPkg only moves forward and never past totalPkg; after packages 1, 2, 5 and then 3,
		// it stays 5.
		if ((mReqAdDownload0x8F06.getcurPkg() > prevPkg)
				&& (mReqAdDownload0x8F06.getcurPkg() <= totalPkg)) {// 更新前一包序号
			prevPkg = mReqAdDownload0x8F06.getcurPkg();
		}
		// Each accepted package is acknowledged with its own number, and the next repeat of the
		// ack waits 10 s.
		if (response == 0x01) {// 收到正常包--ack
			count = 0;
			SendRspAdDownload0x8F86Result((byte) 0,
					mReqAdDownload0x8F06.getcurPkg());
			ReStart_AdsDownloadTimer(10000);// 更新定时器计时
		}

		Log.i(TAG, "  CurPkg: " + mReqAdDownload0x8F06.getcurPkg()
				+ "  Adata.size: " + AdData.size() + " Total: "
				+ mReqAdDownload0x8F06.gettotalPkg());

		// A package number above the total is reported with result 3 before it is recorded or
		// cached, so it never counts toward AdData.size().
		if (mReqAdDownload0x8F06.getcurPkg() > totalPkg) {
			SendRspAdDownload0x8F86Result((byte) 3, prevPkg);
			showTagMsg(mReqAdDownload0x8F06.getcurPkg() + " 总包数不一致");
			return false;
		}

		// Because duplicates and numbers above the total are refused first, AdData holds distinct
		// numbers from 1 to totalPkg.
		AdData.add(mReqAdDownload0x8F06.getcurPkg());

		// When a retransmission request (result 1) has been fully answered, the missing numbers
		// are queried again at once.
		if (CheckAllBcReceived(mReqAdDownload0x8F06.getcurPkg())) {
			/* 全部补传包接收完成，再次发送补传命令 */
			if ((mBcPkgInfo.getresult() == 0x01) && (response != 0x01)) {
				showTagMsg("收到全部补传包，再次发送补传命令");
				ReStart_AdsDownloadTimer(0);
			}
		}

		// Payloads are kept only in the database; assembly reads them back from there.
		if (DataBase.getmADCacheDB() != null) {
			DataBase.getmADCacheDB().insertAdDownload0x8F06(
					mReqAdDownload0x8F06);
		}
		ReStart_ADDownloadFailTimer();

		/** 判断完成后，立马发送一次补传询问 */
		if ((mReqAdDownload0x8F06.getcurPkg() == totalPkg)
				&& (response != 0x01)) {
			ReStart_AdsDownloadTimer(0);// 开启再次发送
		}

		// Integer percentage: 3 of 8 packages gives 37. The value 100 is not sent because the
		// success message follows.
		int progress = AdData.size() * 100 / totalPkg;
		if ((progress != curProgress) && (progress != 100)) {
			TaxiConstants.sendNotifyMessage(TaxiConstants.MSG_MAIN_UPDATE_PROGRESS, getMediaId(),
					TaxiConstants.NOTIFY_MESSAGE_TYPE_AD, progress);
			curProgress = progress;
		}

		// Completion is judged by the count of distinct package numbers received, not by the
		// arrival of the last number.
		if (AdData.size() == totalPkg) {

			Stop_AdsDownloadTimer();
			Stop_ADDownloadFailTimer();

			// The final ack carries result 0 and totalPkg as the highest package number.
			SendRspAdDownload0x8F86Result((byte) 0, totalPkg);
			try {
				mSaveFile = new SaveADFile(getMediaId());

			} catch (Exception e) {
			}

			ALLlist.clear();
			// Small downloads are assembled from one database read, larger ones in pages of
			// FBNUMBER rows.
			if (DataBase.getmADCacheDB().getDataSize(getMediaId()) <= TaxiConstants.FBNUMBER) {
				saveFile();
			} else {
				saveFileWithFB();
			}

			TaxiConstants.sendNotifyMessage(TaxiConstants.MSG_MAIN_DOWNLOAD_SUCC, getMediaId(),
					TaxiConstants.NOTIFY_MESSAGE_TYPE_AD, -1);
			showTagMsg("下载成功");
			// The counters are reset but sessionID and totalPkg are kept, which is what the
			// session check in DoReceive compares against.
			receivePkgNumber = 0;
			AdData.clear();
			DataBase.getmADCacheDB().clearADCacheByID(getMediaId());
			curProgress = 0;
			prevPkg = 0x01;
			mBcPkgInfo = null;
		}
		return true;
	}

	/**
	 * 检查包头字段与数据长度是否有效
	 */
	private boolean isValidPkg(AdDownloadReq0x8F06 _req) {
		// Package numbers and totals must be positive, and dataLen must fit inside the data array
		// so that later copies by dataLen stay in bounds.
		if (_req.gettotalPkg() <= 0 || _req.getcurPkg() <= 0) {
			return false;
		}
		byte[] data = _req.getdata();
		return data != null && _req.getdataLen() > 0
				&& _req.getdataLen() <= data.length;
	}

	/**
	 * 数据合并存储
	 */
	private void saveFile() {
		cacheData.clear();
		List<AdDownloadReq0x8F06> list = DataBase.getmADCacheDB()
				.FindReqAdDownload0x8F06ListLimit(0, getMediaId());
		if (list != null && list.size() > 0) {
			// The buffer is sized for every package after the first, which is saved separately as
			// the header.
			int length = getDataLength(list, 1);
			byte[] temp = new byte[length];
			/**
			 * 合并文件
			 */
			int index = 0;
			// Packages are treated as either holding a 152-byte header that the first package
			// covers whole, or holding a header split across the first headPkgCount packages. The
			// header packages go to saveAdsJpg with flag 1 and the rest are joined into one buffer
			// with flag 0.
			if (list.get(0).getdataLen() >= 152) {
				for (int i = 0; i <= list.size() - 1; i++) {
					if (!DuplicateCur(list.get(i).getcurPkg())) {
						if (i == 0) {
							// The header package is passed as its whole data array, not trimmed to
							// dataLen.
							mSaveFile.saveAdsJpg(list.get(i).getdata(), 1);
						} else {
							System.arraycopy(list.get(i).getdata(), 0, temp,
									index, list.get(i).getdataLen());
							index = index + list.get(i).getdataLen();
						}
					}
				}
				mSaveFile.saveAdsJpg(temp, 0);
			} else {
				/**
				 * 获得包头数据
				 */
				if (152 % list.get(0).getdataLen() == 0) {
					headPkgCount = 152 / list.get(0).getdataLen();
				} else {
					headPkgCount = 152 / list.get(0).getdataLen() + 1;
				}
				// The body buffer excludes the first headPkgCount packages.
				temp = new byte[getDataLength(list, headPkgCount)];

				for (int i = 0; i <= list.size() - 1; i++) {
					if (!DuplicateCur(list.get(i).getcurPkg())) {
						if (i < headPkgCount) {
							PatchHead(list.get(i).getdata(), i);
						} else {
							System.arraycopy(list.get(i).getdata(), 0, temp, index,
									list.get(i).getdataLen());
							index = index + list.get(i).getdataLen();
						}
					}
				}
				mSaveFile.saveAdsJpg(temp, 0);
			}

		}

	}

	/**
	 * 获得闭区间的符合条件的数据长度
	 * 
	 * @param list
	 * @param offset
	 *            偏移量：由于第一个数据包没有 保存在array[]里面
	 * @return
	 */
	private int getDataLength(List<AdDownloadReq0x8F06> list, int offset) {
		// Sums dataLen from index offset to the end of the list, skipping numbers that
		// DuplicateCur reports as already seen.
		int length = 0;
		for (int k = offset; k < list.size(); k++) {
			if (!DuplicateCur(list.get(k).getcurPkg())) {
				length += list.get(k).getdataLen();
			}
		}
		return length;
	}

	/** 拼接包头 */
	private boolean PatchHead(byte[] _data, int n) {
		boolean hasPatched = false;
		cacheData.add(_data);
		// Packages are gathered in cacheData until the header's last package (index
		// headPkgCount - 1). Then they are joined and saved with flag 1.
		if (n + 1 == headPkgCount) {
			/* 组建拼接后的数组 */
			int length_new = 0;
			for (byte[] data : cacheData) {
				// The joined header uses each array's full length, not dataLen.
				length_new = length_new + data.length;// 组建新的长度
			}
			byte[] data_new = new byte[length_new];
			int offset = 0;
			for (int k = 0; k < cacheData.size(); k++) {

				byte[] data = cacheData.get(k);
				System.arraycopy(data, 0, data_new, offset, data.length);
				offset = offset + data.length;
			}
			mSaveFile.saveAdsJpg(data_new, 1);
			hasPatched = true;
		}
		return hasPatched;
	}

	private void saveFileWithFB() {
		cacheData.clear();
		int count = 0;
		// Number of pages, rounded up: 250 cached rows with an FBNUMBER of 100 give 3 pages.
		if (DataBase.getmADCacheDB().getDataSize(getMediaId()) % TaxiConstants.FBNUMBER == 0) {
			count = DataBase.getmADCacheDB().getDataSize(getMediaId()) / TaxiConstants.FBNUMBER;
		} else {
			count = DataBase.getmADCacheDB().getDataSize(getMediaId())
					/ TaxiConstants.FBNUMBER + 1;
		}

		for (int i = 0; i < count; i++) {
			// Each page is read starting at row i * FBNUMBER.
			List<AdDownloadReq0x8F06> list = DataBase.getmADCacheDB()
					.FindReqAdDownload0x8F06ListLimit(i * TaxiConstants.FBNUMBER, getMediaId());
			if (list != null) {
				int length = 0;
				// Only the first page holds the header package, so only its buffer leaves out
				// index 0.
				if (i == 0) {
					length = getDataLength(list, 1);
				} else {
					length = getDataLength(list, 0);
				}
				byte[] temp = new byte[length];
				/**
				 * 合并文件
				 */
				int index = 0;
				// The header layout is decided again on each page from that page's first package.
				if (list.get(0).getdataLen() >= 152) {
					for (int j = 0; j <= list.size() - 1; j++) {
						if (!DuplicateCur(list.get(j).getcurPkg())) {
							// Only the first package of the whole download is saved with flag 1.
							if (j == 0 && i == 0) {
								mSaveFile.saveAdsJpg(list.get(0).getdata(), 1);
							} else {
								System.arraycopy(list.get(j).getdata(), 0,
										temp, index, list.get(j).getdataLen());
								index = index + list.get(j).getdataLen();
							}
						}
					}
					// Each page's body is written by its own saveAdsJpg call with flag 0.
					mSaveFile.saveAdsJpg(temp, 0);
				} else {
					/**
					 * 获得包头数据
					 */
					if (152 % list.get(0).getdataLen() == 0) {
						headPkgCount = 152 / list.get(0).getdataLen();
					} else {
						headPkgCount = 152 / list.get(0).getdataLen() + 1;
					}
					if (i == 0) {
						// Only the first page is resized to exclude the header packages; later
						// pages keep the length from getDataLength(list, 0).
						temp = new byte[getDataLength(list, headPkgCount)];
					}

					// n restarts on every page; the header packages are the first headPkgCount of
					// the whole download, all on the first page.
					for (int n = 0; n <= list.size() - 1; n++) {
						if (!DuplicateCur(list.get(n).getcurPkg())) {
							if (i * TaxiConstants.FBNUMBER + n < headPkgCount) {
								PatchHead(list.get(n).getdata(), i * TaxiConstants.FBNUMBER + n);
							} else {
								System.arraycopy(list.get(n).getdata(), 0, temp,
										index, list.get(n).getdataLen());
								index = index + list.get(n).getdataLen();
							}
						}
					}
					mSaveFile.saveAdsJpg(temp, 0);
				}
			}
		}

	}

	/**
	 * 调试数据
	 * 
	 * @param string
	 */
	private void showTagMsg(String string) {
		// Output appears only when TaxiConstants.debug is set.
		if (TaxiConstants.debug) {
			Log.i(TAG, " " + string);
		}

	}

	/**
	 * 核心方法--检测补传接收包是否已经存在：检测已接收到的包号
	 * 
	 * @param getcurPkg
	 * @return flag
	 */
	private boolean DuplicatePkg(short getcurPkg) {
		// Linear scan of the numbers received so far, so each incoming package costs time
		// proportional to AdData.size().
		boolean dup = false;
		short exitPkg = 0;
		for (int i = 0; i < AdData.size(); i++) {
			exitPkg = AdData.get(i);
			if (exitPkg == getcurPkg) {
				dup = true;
				break;
			}
		}
		return dup;
	}

	/**
	 * 此处判断所有包接收完成后才调用
	 * 
	 * @param getcurPkg
	 * @return
	 */
	private boolean DuplicateCur(short getcurPkg) {
		// Looks the number up in ALLlist, appending it to ALLlist for each entry that does not
		// match.
		boolean dup = false;
		int exitPkg = 0;
		for (int i = 0; i < ALLlist.size(); i++) {
			exitPkg = ALLlist.get(i);
			if (exitPkg == getcurPkg) {
				dup = true;
				break;
			} else {
				ALLlist.add(getcurPkg);
			}
		}
		return dup;
	}

	/**
	 * 补传（定时）
	 * 
	 * @param _maxID
	 */
	private void SendRsp30Second(short _maxID) {
		// Result 1 marks the reply as a retransmission request; DoReceive checks for it once all
		// requested numbers have arrived.
		mBcPkgInfo.Reset();
		mBcPkgInfo.setmideaID(mideaID);
		mBcPkgInfo.setsessionID(sessionID);
		mBcPkgInfo.setMaxPkgID(_maxID);
		mBcPkgInfo.setresult((byte) 0x01);

		int num = 0x00;
		// Collects numbers from 1 to _maxID that are absent from AdData and sends at most 20 per
		// tick. If 3 to 30 are missing, the first request lists 3 to 22 and the rest wait for the
		// next tick.
		for (int i = 1; i <= _maxID; i++) {
			if (!foundPkgID((short) i)) {
				num++;
				mBcPkgInfo.AddbcPkgID((short) i);// 未收到的包号
				Log.i(TAG, "  丢失包号：  " + i);
				if (num == 20) {// 特定大小
					mBcPkgInfo.setbcPkgNumber((short) num);// 包个数
					/* 发送补传请求 */
					if (YwSdkManager.getInstants() != null) {
						YwSdkManager
								.getInstants()
								.sendCmd(
										TaxiConstants.Send0xB7Cmd(
												GetRspData(mBcPkgInfo).data,
												GetRspData(mBcPkgInfo).len));
					}

					return;
				}
			}
		}
		// Nothing is sent when no number is missing.
		if (num > 0) {
			mBcPkgInfo.setbcPkgNumber((short) num);
			/* 发送补传请求 */
			if (YwSdkManager.getInstants() != null) {
				YwSdkManager.getInstants().sendCmd(
						TaxiConstants.Send0xB7Cmd(
								GetRspData(mBcPkgInfo).data,
								GetRspData(mBcPkgInfo).len));
			}

		}
	}

	/**
	 * 响应结果
	 * 
	 * @param _error
	 * @param _maxID
	 */
	private void SendRspAdDownload0x8F86Result(byte _error, short _maxID) {
		// A new reply with an empty number list; this class sends result 0 as ack or completion, 2
		// on failure timeout and 3 for a number above the total.
		AdDownloadRsp0x8F86 _m = new AdDownloadRsp0x8F86();
		_m.setmideaID(mideaID);
		_m.setsessionID(sessionID);
		_m.setMaxPkgID(_maxID);
		_m.setresult(_error);
		_m.setbcPkgNumber((short) (0x00));
		if (YwSdkManager.getInstants() != null) {
			YwSdkManager.getInstants().sendCmd(
					TaxiConstants.Send0xB7Cmd(GetRspData(_m).data,
							GetRspData(_m).len));
		}
	}

	/**
	 * Frame: head byte, length field, command, subcommand, 14-byte media ID, 2-byte session,
	 * 2-byte highest package number, result, count, two bytes per requested number, and an XOR
	 * check byte.
	 */
	private SendDataInfo GetRspData(AdDownloadRsp0x8F86 _m) {
		boolean lenequ1 = true;// 长度字段是否为单字节
		int pos = 0;

		int num = _m.getbcPkgNumber();

		byte[] b = new byte[0x1E + num * 2];
		b[pos++] = _m.getCmd_head();// hear

		// The length field is one byte, or three bytes (zero, then a 2-byte big-endian length)
		// when the payload exceeds 255.
		if ((0x16 + num * 2) > 255) {
			pos += 3;
			lenequ1 = false;
		} else {
			pos++;
		}
		b[pos++] = _m.getcmd(); // Command Word
		b[pos++] = _m.getzicmd(); // SubCommand Word

		System.arraycopy(_m.getmideaID(), 0, b, pos, 14);
		pos += 14;

		b[pos++] = (byte) (_m.getsessionID() >> 8);
		b[pos++] = (byte) (_m.getsessionID() & 0xff);

		b[pos++] = (byte) (_m.getMaxPkgID() >> 8);
		b[pos++] = (byte) (_m.getMaxPkgID() & 0xff);

		byte rst = _m.getresult();
		b[pos++] = rst;

		b[pos++] = (byte) num;

		// Package numbers are written only for retransmission requests (result 1).
		if ((rst == 1) && (num > 0)) {
			for (int i = 0; i < num; i++) {
				b[pos++] = (byte) (_m.getBcPkgID().get(i) >> 8);
				b[pos++] = (byte) (_m.getBcPkgID().get(i) & 0xff);
			}
		}

		if (lenequ1) {
			// For an empty list, 24 bytes are written before the check byte, so the length byte is
			// 22, matching 0x16 + num * 2.
			b[1] = (byte) (pos - 2);
		} else {
			b[1] = 0;
			b[2] = (byte) ((pos - 4) >> 8);
			b[3] = (byte) ((pos - 4) & 0xff);
		}

		// XOR of every byte from the head through the last data byte.
		byte check = 0;
		for (int i = 0; i < pos; i++) {
			check ^= b[i];
		}
		b[pos++] = check;

		SendDataInfo mSendDataInfo = new SendDataInfo();
		mSendDataInfo.data = b;
		// len is the used length, which can be shorter than the allocated array.
		mSendDataInfo.len = pos;
		return mSendDataInfo;
	}

	/**
	 * 查询pkg号是否在收到的数据包中存在，
	 * 
	 * @param _id
	 * @return
	 */
	private boolean foundPkgID(short _id) {
		try {
			for (int i = 0; i < AdData.size(); i++) {
				// The Short from the list is unboxed against the short argument, so values are
				// compared, not references.
				if (AdData.get(i) == _id) {
					return true;
				}
			}
		} catch (Exception e) {

		}

		return false;
	}

	private String bytesToString(byte[] src) {
		int len = src.length;

		// The string ends at the first zero byte, or covers the whole array when there is none.
		for (int i = 0; i < len; i++) {
			if (src[i] == 0) {
				len = i;
				break;
			}
		}

		byte[] rtn = new byte[len];

		System.arraycopy(src, 0, rtn, 0, len);

		return new String(rtn);
	}

	public String getMediaId() {
		// Rebuilt from the stored 14 bytes on each call and decoded with the platform default
		// charset.
		return bytesToString(mideaID);
	}

}
