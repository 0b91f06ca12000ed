/*
 * Holds the command byte values of the serial protocol and builds the terminal registration frame.
 * Either of the two GainDeviceConfiguration methods fills a ConfigInfo with fixed type, hardware
 * and protocol bytes plus the app's version byte. CreateRegisterCmd then copies those values into
 * a ReqForRegister0xF0 and lays its fields out, in wire order, into the shared static RegisterCmd
 * array. RegisterCmd stays null until one of the two methods has run, and each later run replaces
 * it.
 */
package com.selreza.sdk.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selreza.sdk.entity.ConfigInfo;
import com.selreza.sdk.entity.ReqForRegister0xF0;

public class CmdConstant {

    /**
     * 查询终端参数
     */
    public static final int QUERY_TERMINAL_PARAM_CMD_C2 = 0XC2;
    /**
     * 设置终端参数
     */
    public static final int SET_TERMINAL_PARAM_CMD_C4 = 0XC4;

    /**
     * 视频
     */
    public static final byte VIDEO_CMD_LABEL = 0X3C;
    /**
     * 设置实时视频
     */
    public static final byte VIDEO_SUB_CMD_REAL_TIME = 0X61;
    /**
     * 录像
     */
    public static final byte VIDEO_SUB_CMD_HISTORY_RECORDER = 0X62;
    /**
     * 查询和回放音视频
     */
    public static final byte VIDEO_SUB_CMD_PLAY_HISTORY_VEDIO = 0X63;
    /**
     * 视频播放控制（暂停、重新播放）
     */
    public static final byte VIDEO_SUB_CMD_VIDEO_PLAY_CONTROL = 0X64;
    /**
     * 轮询播放实时视频
     */
    public static final byte VIDEO_SUB_CMD_CIRCLE_PLAY_REAL_VIDEO = 0X66;
    /**
     * 视频拉至全屏幕
     */
    public static final byte VIDEO_SUB_CMD_FULLSCREEN_PLAY = 0X67;
    /**
     * 设置实时视频
     */
    public static final int SERIAL_CMD_5C = 0X5C;
    /**
     * 软件升级、APK
     */
    public static final int SERIAL_CMD_55 = 0X55;

    /**
     * 串口透传
     */
    public static final byte SERIAL_CMD_4F = 0x4F;
    // 监听电召登录回复命令4f------4f 02 3d 30 17
    public static final byte DIANZHAO_LOGIN_RES = 0x3D;
    // 注册回复命令
    public static final byte CMD_REGIEST_RES = (byte) 0xF0;
    public static final byte CMD_TOUCHUAN_B8 = (byte) 0xB8;
    public static final int CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES = 0x6A;
    public static final int CMD_RECIEVE_MESSAGE_FROM_TERMINAL_RES_6B = 0x6B;
    // m主机请求回复命令2D
    public static final byte CMD_MERER_INFO = (byte) 0x2D;

    /**
     * 终端注册
     */
    public static byte[] RegisterCmd = null;

        /**
         * 来电话
         */
        public static final byte CMD_IN_CALL = 0x56;
        /**
         *拨打电话指令结果
         */
        public static final byte CMD_DAIL_CALL_RESULT = 0x53;
        /**
         *挂断电话
         */
        public static final byte CMD_HANGUP_CALL = 0x54;
        /**
         *收到短信
         */
        public static final byte CMD_RECEIVE_SMS = 0x58;
        /**
         *短信发送确认
         */
        public static final byte CMD_SEND_SMS_RESPONSE = 0x57;

    /**
     * Builds the registration frame with 0x73 as the second type byte; every other field matches
     * GainDeviceConfigurationFor1571.
     */
    public static void GainDeviceConfiguration(Context context) {
        ConfigInfo mConfigInfo = new ConfigInfo();
        mConfigInfo.setAppType1((byte) 0X15);
        mConfigInfo.setAppType2((byte) 0X73);
        mConfigInfo.setHardwareVersion((byte) 0x01);
        mConfigInfo.setAppVersion(getVersionCode(context));
        mConfigInfo.setProtocolVersion((byte) 0x30);
        CreateRegisterCmd(mConfigInfo);
    }
    /**
     * Same as GainDeviceConfiguration except that the second type byte is 0x71, so whichever of
     * the two runs last decides what RegisterCmd holds.
     */
    public static void GainDeviceConfigurationFor1571(Context context) {
        ConfigInfo mConfigInfo = new ConfigInfo();
        mConfigInfo.setAppType1((byte) 0X15);
        mConfigInfo.setAppType2((byte) 0X71);
        mConfigInfo.setHardwareVersion((byte) 0x01);
        mConfigInfo.setAppVersion(getVersionCode(context));
        mConfigInfo.setProtocolVersion((byte) 0x30);
        CreateRegisterCmd(mConfigInfo);
    }

    /**
     * Writes the frame in a fixed order: head, length, protocol type, device status, the two type
     * bytes, the hardware, app and protocol versions, the two support bytes, res, span, four fixed
     * bytes and the checksum. The support bytes and span are set here, not taken from the
     * ConfigInfo.
     */
    private static void CreateRegisterCmd(ConfigInfo mConfigInfo) {
        ReqForRegister0xF0 mReqForRegister0xF0 = new ReqForRegister0xF0();
        mReqForRegister0xF0.setAppType1(mConfigInfo.getAppType1());
        mReqForRegister0xF0.setAppType2(mConfigInfo.getAppType2());
        mReqForRegister0xF0.setAppVersion(mConfigInfo.getAppVersion());
        mReqForRegister0xF0.setHardwareVersion(mConfigInfo.getHardwareVersion());
        mReqForRegister0xF0.setProtocolVersion(mConfigInfo.getProtocolVersion());
        mReqForRegister0xF0.setHandSupport1((byte) 0);
        mReqForRegister0xF0.setHandSupport2((byte) 0XFF);
        mReqForRegister0xF0.setSpan((byte) 0X00);
        // The length byte counts the bytes after the head and the length byte, the XOR check left
        // out: getLen() is 15, so the array holds the 17 bytes written below and the XOR.
        RegisterCmd = new byte[3 + mReqForRegister0xF0.getLen()];
        // xx is the next write index; after the last fixed byte it equals the number of bytes
        // written, which is the bound of the checksum loop.
        int xx = 0;
        RegisterCmd[xx++] = mReqForRegister0xF0.getHead_cmd();
        RegisterCmd[xx++] = mReqForRegister0xF0.getLen();
        RegisterCmd[xx++] = mReqForRegister0xF0.getProtocl_type();
        RegisterCmd[xx++] = mReqForRegister0xF0.getDeviceStatus();
        RegisterCmd[xx++] = mReqForRegister0xF0.getAppType1();
        RegisterCmd[xx++] = mReqForRegister0xF0.getAppType2();
        RegisterCmd[xx++] = mReqForRegister0xF0.getHardwareVersion();
        RegisterCmd[xx++] = mReqForRegister0xF0.getAppVersion();
        RegisterCmd[xx++] = mReqForRegister0xF0.getProtocolVersion();
        RegisterCmd[xx++] = mReqForRegister0xF0.getHandSupport1();
        RegisterCmd[xx++] = mReqForRegister0xF0.getHandSupport2();
        RegisterCmd[xx++] = mReqForRegister0xF0.getRes();
        RegisterCmd[xx++] = mReqForRegister0xF0.getSpan();
        // Four fixed bytes that have no field on the request object close the payload before the
        // checksum.
        RegisterCmd[xx++] = 0;
        RegisterCmd[xx++] = 0;
        RegisterCmd[xx++] = 0;
        RegisterCmd[xx++] = (byte) 0X37;
        // XOR checksum over all preceding bytes
        byte Xor = 0;
        // The loop stops before index xx, so the checksum slot is not folded into itself; for
        // example, bytes 0x01, 0x02, 0x07 give 0x01^0x02=0x03, then 0x03^0x07=0x04.
        for (int i = 0; i < xx; i++) {
            Xor ^= RegisterCmd[i];
        }
        // The checksum takes the final slot of the array.
        RegisterCmd[xx++] = Xor;
    }

    /**
     * Reads this app's own package versionCode and keeps only its low eight bits, so 300 becomes
     * 44 and 256 becomes 0. A failed lookup also yields 0, so a 0 result does not show which of
     * the two happened.
     */
    public static byte getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        try {

            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return (byte) pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }

    }

}
