/*
 * Handles the platform's request to update a driver's qualification certificate. analyzeData cuts
 * the driver ID, certificate number and three-certificate check code out of the frame, then turns
 * the check code into a text label. It decides a result code against the local licence store and
 * the static update flag in TaxiConstants. Accepting sets that flag, stores the label in
 * TaxiConstants.file_simple and starts a 30-second timer that clears the flag; the decoder can
 * cancel that timer through stopTimer. Each decision is answered with a 0x8F/0x81 packet wrapped
 * in an outer frame and sent through YwSdkManager.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.util.MyOwnTimer;
import com.selreza.sdk.certificate.util.TaxiConstants;

import java.util.TimerTask;

import org.apache.mina.core.buffer.IoBuffer;

public class ReqUpdateDriverLicense0x8F01 {

    private byte[] driverCode;//司机ID
    private byte[] certificateNo;//资格证号
    private byte[] conditionCode; //三证同检代码

    public void DoReceive(byte[] useful) {

        analyzeData(useful);

    }

    private void analyzeData(byte[] b) {

        // Without the licence database no decision can be made, so the request is dropped with no
        // reply.
        if (DataBase.getDriverLisenceDB() == null) {
            return;
        }

        // 68 is the end of the condition code (offset 44 plus 24 bytes). Shorter frames get no
        // reply, and the fields keep any values from an earlier frame.
        if (b == null || b.length < 68) {
            return;
        }

        int _size = b.length;
        byte[] _data = new byte[_size];
        System.arraycopy(b, 0, _data, 0, _size);

        IoBuffer ioBuffer = IoBuffer.allocate(_size);
        ioBuffer.setAutoExpand(true);
        ioBuffer.put(_data);
        ioBuffer.flip();

        // Offsets count from the frame's 0xAA header: driver ID at 4–17, certificate number at
        // 20–43, condition code at 44–67. Bytes 18–19 are not read.
        driverCode = new byte[14];
        System.arraycopy(_data, 4, driverCode, 0, 14);

        certificateNo = new byte[24];
        System.arraycopy(_data, 20, certificateNo, 0, 24);

        conditionCode = new byte[24];
        System.arraycopy(_data, 44, conditionCode, 0, 24);
        int result = 0;
        //三证同检代码转字符串
        String fileLabel = hexStringToString(filterInvalidNo(byteToHexString(conditionCode)));
        // The label is the 24 code bytes hex-encoded, cut after the counted pairs and decoded as
        // UTF-8. It is null when every pair starts with '0'. Replies are 0 for accepted, 1 for a
        // label already stored and 3 while another update is still pending.
        if (!TaxiConstants.isUpdateState) {

            if (DataBase.getDriverLisenceDB().filecodeisExist(fileLabel)) {
                //已经存在，不更新
                result = 1;
                Log.i("ReqUpdateDriverLicense0x8F01", "司机从业资格证已经存在！！");
            } else {
                //不存在，可以准备更新
                Log.i("ReqUpdateDriverLicense0x8F01", "可以更新司机从业资格证！！");
                // The flag is set before the timer starts, so a second 0x01 inside 30 seconds gets
                // result 3 until the timer clears it.
                TaxiConstants.isUpdateState = true;
                TaxiConstants.file_simple = fileLabel;//需要更新的司机从业资格证简码
                startUpdateTimer();
                result = 0;
            }
        } else {
            //正在处于更新司机从业资格证流程中，30秒后清除
            Log.i("ReqUpdateDriverLicense0x8F01", "正在处于更新司机从业资格证流程中，请稍后再发！！");
            result = 3;
        }
        // A reply is sent on every branch that gets this far, including results 1 and 3.
        this.dogetCertificateReq(this.driverCode, certificateNo, result);

        ioBuffer.free();
        ioBuffer = null;
    }

    public byte[] getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(byte[] driverCode) {
        this.driverCode = driverCode;
    }

    public byte[] getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(byte[] certificateNo) {
        this.certificateNo = certificateNo;
    }

    public byte[] getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(byte[] conditionCode) {
        this.conditionCode = conditionCode;
    }

    /**
     * byte[] to Hex then type to String
     */
    private String byteToHexString(byte[] bArray) {
        // Each byte becomes two upper-case hex digits, padded with a leading 0 below 0x10; for
        // example {0x4A, 0x05} gives "4A05", and 24 bytes give 48 characters.
        String result = null;
        StringBuffer sb = new StringBuffer(bArray.length);
        try {
            String sTemp;
            for (int i = 0; i < bArray.length; i++) {
                sTemp = Integer.toHexString(0xFF & bArray[i]);
                if (sTemp.length() < 2) {
                    sb.append(0);
                }
                sb.append(sTemp.toUpperCase());
            }
            result = sb.toString();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * hex to string
     */
    private String hexStringToString(String s) {
        // Each two-character pair becomes one byte, and the bytes are decoded as UTF-8, so "4142"
        // gives "AB". A pair that fails to parse leaves a zero byte, an odd trailing character is
        // ignored, and null comes back unchanged.
        if (s != null) {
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
        }
        return s;
    }

    /**
     * Cuts padding hex pairs off the hex string
     */
    private String filterInvalidNo(String str) {
        String result = null;
        int count = 0;
        // A pair counts when its first hex digit is not '0', and that many leading characters are
        // kept. For "41420000" two pairs count, so count is 4 and the result is "4142". The loop
        // runs up to arr.length inclusive so the last pair is checked too.
        char[] arr = str.toCharArray();
        try {
            for (int i = 0; i <= arr.length; i++) {
                if ((i % 2) == 0) {
                    if (i != 0) {
                        if (arr[i - 2] != '0') {
                            count += 2;
                        }
                    }
                }
            }

            // With no counted pair the result stays null, which hexStringToString passes straight
            // through.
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

    // ****** 接收从业资格证更新的时间处理 ***********
    private MyOwnTimer timer = null;

    private void startUpdateTimer() {
        // Cancelling first keeps only one pending reset, so each accepted request restarts the
        // full 30 seconds.
        stopTimer();

        timer = new MyOwnTimer();
        timer.scheduleOneShort(new TimerTask() {

            @Override
            public void run() {

                // This runs on the timer's thread and only clears the flag; file_simple keeps the
                // last label.
                TaxiConstants.isUpdateState = false;
            }
        }, 30 * 1000L);
    }

    /**
     * The decoder calls this on a 0x02 download request, so the flag is no longer cleared by this
     * timer.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void dogetCertificateReq(byte[] driverCode, byte[] certificate, int result) {

        // Outer frame: 0xAA, length, 0xB7, a zero byte, 0x32, the inner packet, then the XOR of
        // all earlier bytes. With the 46-byte inner packet pos reaches 51 and the length byte
        // becomes 49. The frame is then 52 bytes, which matches the decoder's shortlen + 3.
        byte[] bb = new byte[128];
        int pos = 0;

        bb[pos++] = (byte) 0xaa;
        pos++;
        bb[pos++] = (byte) 0xb7;
        pos++;
        bb[pos++] = 0x32;//50;

        byte[] b = GetCertificateRsp0x81(driverCode, certificate, result);
        System.arraycopy(b, 0, bb, pos, b.length);
        pos += b.length;
        bb[1] = (byte) (pos - 2);

        byte check = 0;
        for (int i = 0; i < pos; i++) {
            check ^= bb[i];
        }

        bb[pos++] = check;
        byte[] rtn = new byte[pos];
        System.arraycopy(bb, 0, rtn, 0, pos);

        // Without a manager instance the reply is silently not sent.
        if (YwSdkManager.getInstants() != null)
            YwSdkManager.getInstants().sendCmd(rtn);

    }


    private byte[] GetCertificateRsp0x81(byte[] driverCode, byte[] certificate, int result) {
        // Inner packet: 0xAA, length, 0x8F, 0x81, driver ID at 4–17, zero bytes at 18–19,
        // certificate at 20–43, result at 44 and the XOR check at 45. Here pos reaches 45, the
        // length byte is 43 and 46 bytes are returned. driverCode needs at least 14 bytes and
        // certificate at least 24.
        byte[] bb = new byte[100];
        int pos = 0;
        bb[pos++] = (byte) 0xaa;
        pos++;
        bb[pos++] = (byte) 0x8f;
        bb[pos++] = (byte) 0x81;

        System.arraycopy(driverCode, 0, bb, pos, 14);
        pos += 14;
        pos += 2;

        System.arraycopy(certificate, 0, bb, pos, 24);
        pos += 24;

        // Only the low byte of result is sent; the codes 0, 1 and 3 fit.
        bb[pos++] = (byte) result;

        bb[1] = (byte) (pos - 2);
        byte check = 0;
        for (int i = 0; i < pos; i++) {
            check ^= bb[i];
        }
        bb[pos++] = check;
        byte[] rtn = new byte[pos];
        System.arraycopy(bb, 0, rtn, 0, pos);
        return rtn;
    }
}
