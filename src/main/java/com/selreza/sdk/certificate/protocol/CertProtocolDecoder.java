/*
 * Splits incoming bytes into 0xAA-headed frames and routes each one by its command byte. doDecode
 * checks the header and length and returns 0 when the data is too short, -1 for a bad header, or
 * else the frame length used. dealCmd sends 0x8F frames to a message handler chosen by the subtype
 * byte, and unwraps 0xB8 frames by decoding their inner packet recursively. Handlers are created
 * lazily and reused across frames, and each one gets the whole frame array from the header on.
 * Results for subtypes 0x03, 0x07 and 0x0C are posted on the default EventBus.
 */
package com.selreza.sdk.certificate.protocol;

import com.selreza.sdk.certificate.message.AdDeleteReq0x8F07;
import com.selreza.sdk.certificate.message.AdDownloadReq0x8F06;
import com.selreza.sdk.certificate.message.AdDownloadThread;
import com.selreza.sdk.certificate.message.AdInquiryRsp0x8F88;
import com.selreza.sdk.certificate.message.CertificateDelReq0x8f0c;
import com.selreza.sdk.certificate.message.DriverNewLincenceDownloadThread;
import com.selreza.sdk.certificate.message.QueryCertificateRsp0x8d;
import com.selreza.sdk.certificate.message.QueryDriverReq0x8f04;
import com.selreza.sdk.certificate.message.ReqDriverLicenceDownload0x8f02;
import com.selreza.sdk.certificate.message.ReqUpdateDriverLicense0x8F01;
import com.selreza.sdk.certificate.message.ResForUpdateDriverLicence0x03;
import com.selreza.sdk.event.EventCer8F03;
import com.selreza.sdk.event.EventDelAds;
import com.selreza.sdk.event.EventDelCertificate;

import de.greenrobot.event.EventBus;

import org.apache.mina.core.buffer.IoBuffer;

public class CertProtocolDecoder {

    private final String TAG = "CertProtocolDecoder";

    // 8f01 下发要更新从业资格证
    private ReqUpdateDriverLicense0x8F01 mReqUpdateDriverLicense0x8F01 = null;

    // 8f03 平台应答更新是否成功
    private ResForUpdateDriverLicence0x03 mResForUpdateDriverLicence0x03 = null;

    // 8f07 下发广告信息删除指令
    private AdDeleteReq0x8F07 mAdDeleteReq0x8F07;

    // 8f08 广告列表信息查询请求
    private AdInquiryRsp0x8F88 mAdInquiryRsp0x8F88;

    // 8f0c 证件删除请求
    private CertificateDelReq0x8f0c mCertificateDelReq0x8f0c;

    // 8f0d 证书列表信息查询请求
    private QueryCertificateRsp0x8d mCertificateRsp0x8d;

    // 8f06 广告文件下载
    private AdDownloadThread mAdDownloadThread = null;

    // 8f02 下载从业资格证件
    private DriverNewLincenceDownloadThread mDriverNewLincenceDownloadThread = null;

    // 8f04 平台端查询指定单个司机的从业资格证等相关信息
    private QueryDriverReq0x8f04 mQueryDriverReq0x8f04 = null;

    /**
     * The buffer is reused by every call, including the recursive one for 0xB8, so all reads from
     * it must finish before dealCmd runs.
     */
    private IoBuffer ioBuffer = IoBuffer.allocate(1024);

    /**
     * _size is the number of valid bytes in _cmd; the return value is how many of them this frame
     * used.
     */
    public int doDecode(byte[] _cmd, int _size) {
        boolean lengthequ1 = true;
        ioBuffer.clear();
        ioBuffer.position(0);
        ioBuffer.setAutoExpand(true);
        ioBuffer.put(_cmd);
        ioBuffer.flip();
        // Fewer than 4 bytes cannot hold a header, a length and a command, so 0 reports that no
        // frame was consumed.
        if (_size < 4) {
            return 0;
        }

        byte header = ioBuffer.get();// 取得包头

        if (header != (byte) 0xAA) {
            return -1;
        }
        int shortlen = ioBuffer.get() & 0xff;
        int len = 0;
        // A zero length byte selects the long form. A two-byte big-endian length follows, and 5 is
        // added for the header, zero byte, two length bytes and check byte. A short length n gives
        // n + 3, so 49 gives 52.
        if (shortlen == 0) {
            lengthequ1 = false;
            len = (ioBuffer.getShort() & 0xffff) + 5;
            // A frame that has not fully arrived returns 0 and nothing is consumed.
            if (_size < len) {
                return 0;
            }
        } else {
            len = shortlen + 3;
            if (_size < len) {
                return 0;
            }
        }

        int check = 0;
        for (int i = 0; i < len; i++) {
            check ^= _cmd[i];
        }
        // The command byte is at index 2 in the short form and at index 4 in the long form.
        byte cmd = ioBuffer.get();

        dealCmd(_cmd, cmd, len, lengthequ1);
        return len;
    }

    private void dealCmd(byte[] useful, int cmdSign, int _len,
                         boolean _lengthequ1) {
        // Masking turns the signed byte into 0–255 so it can match 0x8F and 0xB8.
        int d = cmdSign & 0xff;
        switch (d) {
            case 0x8f: {// 证件信息通道
                // The subtype follows the command byte: index 3 in the short form, 5 in the long
                // form.
                int pos = 3;
                if (!_lengthequ1)
                    pos = 5;
                if (pos >= _len || pos >= useful.length)
                    break;
                // The switch compares a signed byte, and all cases are positive values; unknown
                // subtypes are ignored.
                switch (useful[pos]) { // 获取 信息类型 标志位
                    case 0x01: { // 下发要更新从业资格证
                        if (mReqUpdateDriverLicense0x8F01 == null)
                            mReqUpdateDriverLicense0x8F01 = new ReqUpdateDriverLicense0x8F01();

                        mReqUpdateDriverLicense0x8F01.DoReceive(useful);
                    }
                    break;

                    case 0x02: {
                        if (mReqUpdateDriverLicense0x8F01 == null)
                            mReqUpdateDriverLicense0x8F01 = new ReqUpdateDriverLicense0x8F01();
                        // Cancels the 30-second flag reset armed by an earlier 0x01 request before
                        // the download begins.
                        mReqUpdateDriverLicense0x8F01.stopTimer();
                        // 下载从业资格证件
                        ReqDriverLicenceDownload0x8f02 mReqDriverLicenceDownload0x8f02 = new ReqDriverLicenceDownload0x8f02();
                        mReqDriverLicenceDownload0x8f02.DoReqDriverLicenceDownload0x8f02(useful);

                        if (mDriverNewLincenceDownloadThread == null)
                            mDriverNewLincenceDownloadThread = new DriverNewLincenceDownloadThread();

                        mDriverNewLincenceDownloadThread.DoReceive(useful,
                                mReqDriverLicenceDownload0x8f02);
                        mReqDriverLicenceDownload0x8f02 = null;
                    }
                    break;

                    case 0x03: {
                        // This is the same 69-byte minimum the parser needs. Without it DoReceive
                        // would return early and the event would carry stale fields. On first use
                        // bytesToString would get a null driver ID and throw.
                        if (useful.length < 69)
                            break;
                        if (mResForUpdateDriverLicence0x03 == null)
                            mResForUpdateDriverLicence0x03 = new ResForUpdateDriverLicence0x03();

                        mResForUpdateDriverLicence0x03.DoReceive(useful);

                        // The driver ID is cut at its first zero byte before the event is posted.
                        EventCer8F03 mEventCer8F03 = new EventCer8F03(
                                mResForUpdateDriverLicence0x03.getResult(),
                                bytesToString(mResForUpdateDriverLicence0x03
                                        .getDriverCode()));

                        EventBus.getDefault().post(mEventCer8F03);
                    }
                    break;

                    case 0x04: {
                        if (mQueryDriverReq0x8f04 == null)
                            mQueryDriverReq0x8f04 = new QueryDriverReq0x8f04();

                        mQueryDriverReq0x8f04.DoReceive(useful);
                    }
                    break;

                    case 0x06: {
                        if (mAdDownloadThread == null)
                            mAdDownloadThread = new AdDownloadThread();

                        AdDownloadReq0x8F06 mReqAdDownload0x8F06 = new AdDownloadReq0x8F06();
                        mReqAdDownload0x8F06.DoReqAdDownload0x8F06(useful);
                        mAdDownloadThread.DoReceive(useful, mReqAdDownload0x8F06);
                    }
                    break;

                    case 0x07: {
                        if (mAdDeleteReq0x8F07 == null)
                            mAdDeleteReq0x8F07 = new AdDeleteReq0x8F07();

                        mAdDeleteReq0x8F07.DoReceive(useful);

                        // Posts the deleted-ad count and the media ID, cut at its first zero byte.
                        EventDelAds mEventAds = new EventDelAds(
                                mAdDeleteReq0x8F07.getNum(),
                                bytesToString(mAdDeleteReq0x8F07.getMideaID()));

                        EventBus.getDefault().post(mEventAds);

                    }
                    break;

                    case 0x08: {
                        // Subtypes 0x08 and 0x0D pass no frame data to their handlers.
                        if (mAdInquiryRsp0x8F88 == null)
                            mAdInquiryRsp0x8F88 = new AdInquiryRsp0x8F88();

                        // 终端应答，查询广告信息列表
                        mAdInquiryRsp0x8F88.DoAdListInquiry();
                    }
                    break;

                    case 0x0c: {
                        if (mCertificateDelReq0x8f0c == null)
                            mCertificateDelReq0x8f0c = new CertificateDelReq0x8f0c();

                        mCertificateDelReq0x8f0c.DoReceive(useful);

                        EventDelCertificate mEventDelCer = new EventDelCertificate(
                                mCertificateDelReq0x8f0c.getNum(), bytesToString(mCertificateDelReq0x8f0c
                                .getMediaID()));

                        EventBus.getDefault().post(mEventDelCer);
                    }
                    break;

                    case 0x0d: {
                        if (mCertificateRsp0x8d == null)
                            mCertificateRsp0x8d = new QueryCertificateRsp0x8d();

                        // 终端应答查询证书列表信息
                        mCertificateRsp0x8d.DoCertificateListInquiry();
                    }
                    break;
                }
            }
            break;

            case 0xb8: {// 封装的内层数据包，取出后再解码
                int pos = 5;
                if (!_lengthequ1)
                    pos = 7;
                // Skips frames whose header offset passes the declared length, or whose declared
                // length runs past the array.
                if (_len - pos - 1 < 0 || _len - 1 > useful.length)
                    break;
                byte[] _data = new byte[_len - pos - 1];
                System.arraycopy(useful, pos, _data, 0, _data.length);
                // The inner packet runs from pos to just before the outer check byte. A 52-byte
                // short-form frame therefore gives a 46-byte packet starting at index 5. The
                // recursive return value is ignored, so an incomplete inner packet is not retried.
                doDecode(_data, _data.length);
            }
            break;
        }
    }

    /**
     * Stops at the first 0x00, so {0x41, 0x42, 0x00, 0x43} gives "AB" and a leading zero gives an
     * empty string. Decoding uses the platform default charset, and a null array throws.
     */
    private String bytesToString(byte[] src) {
        int len = src.length;
        for (int i = 0; i < len; i++) {
            if (src[i] == 0x00) {
                len = i;
                break;
            }
        }

        byte[] rtn = new byte[len];
        System.arraycopy(src, 0, rtn, 0, len);

        return new String(rtn);
    }
}
