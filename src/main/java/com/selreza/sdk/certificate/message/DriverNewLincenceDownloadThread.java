/*
 * Receives a driver licence certificate sent in numbered packages, answers with 0x8F82 frames, and
 * saves the joined content once every package is in. DoReceive handles each incoming request. The
 * first package of a session fixes the mode from its need-response flag. With 1, each package is
 * acknowledged in turn and must follow the previous one; otherwise packages arrive in any order
 * and a recurring timer asks for the missing ones. A one-shot fail timer, restarted on each stored
 * or repeated package, reports failure when packages stop, and SendRspLisenceDownload0x8F82Result
 * ends a session so the next call counts as a new first package.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.certificate.util.MyOwnTimer;
import com.selreza.sdk.certificate.util.SaveCertificateFile;
import com.selreza.sdk.certificate.util.TaxiConstants;
import com.selreza.sdk.entity.SendDataInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class DriverNewLincenceDownloadThread
{
    private String      TAG                        = "download_driver_licence ";
    private byte[]      mideaID                    = new byte[ 14 ];
    /**
     * Session of the current or last download; it is kept after a session ends, so a new first
     * package with the same ID is refused.
     */
    private short       sessionID                  = -1;
    private short       totalPkg                   = 0;
    /**
     * Highest package number accepted so far within 1..totalPkg; one-by-one mode needs the next
     * package to be exactly prevPkg + 1.
     */
    private short       prevPkg                    = 0;
    /**
     * Packages handled since the last reset; 0 marks the next call as the first of a session.
     */
    private int         receivePkgNumber           = 0;
    /**
     * Packages accepted in this session, in arrival order; save looks them up by number.
     */
    private List< ReqDriverLicenceDownload0x8f02 > LicenseData               = new ArrayList< ReqDriverLicenceDownload0x8f02 >();
    private MyOwnTimer  licenceDownloadRspTimer    = null;
    private MyOwnTimer  licenceDownloadFailTimer   = null;
    private int curProgress;
    /**
     * Holds the package numbers last requested for retransmission; created anew on each first
     * package.
     */
    private RepDriverDownload0x8f82 mBcPkgInfo;
    /**
     * Multiplier applied to every timer delay and period below.
     */
    private int rate = 1;
    private List<byte[]> list = new ArrayList<>();
    /**
     * Resends of the one-by-one acknowledgement since the last accepted package.
     */
    private int count = 0;
    /**
     * Need-response flag copied from the first package; 1 selects one-by-one mode.
     */
    private byte response = 0;

    /**
     * Fires once after 100000 * rate ms without a new restart. It sends result 2 with the highest
     * package so far, which also stops both timers and resets the counters. It then drops the
     * stored packages and posts a failure notification with -1.
     */
    private void ReStart_licenceDownloadFailTimer()
    {
        Stop_licenceDownloadFailTimer();
        licenceDownloadFailTimer = new MyOwnTimer();
        licenceDownloadFailTimer.scheduleOneShort( new TimerTask()
        {
            public void run()
            {
                Log.i( TAG, "call ReStart_licenceDownloadFailTimer run" );
                SendRspLisenceDownload0x8F82Result( (byte)2, prevPkg );
                LicenseData.clear();
                TaxiConstants.sendNotifyMessage(TaxiConstants.MSG_MAIN_DOWNLOAD_FAIL,getMediaId(),TaxiConstants.NOTIFY_MESSAGE_TYPE_CERTIFICATE,-1);
            }
        }, 100000 * rate );
    }

    private void Stop_licenceDownloadFailTimer()
    {
        if( licenceDownloadFailTimer != null )
        {
            licenceDownloadFailTimer.cancel();
            licenceDownloadFailTimer = null;
        }
    }

    /**
     * Recurring timer with a first delay of _time * rate ms and a period of 20000 * rate ms;
     * starting it again cancels the pending one. DoReceive passes 0 to run it at once, 30000 after
     * each batch package, and 10000 after each one-by-one acknowledgement.
     */
    private void Start_licenceDownloadTimer( int _time )
    {
        Stop_licenceDownloadTimer();
        licenceDownloadRspTimer = new MyOwnTimer();
        licenceDownloadRspTimer.schedule( new TimerTask()
        {
            public void run()
            {
                // The mode is read on each run, as set by the first package of the session.
                if (response != 1){
                    Log.i( TAG, "call licenceDownloadTimer run" );
                    // Batch mode with a known total asks again for missing packages on each run;
                    // before any total is known the timer stops itself.
                    if( totalPkg > 0 )
                    {
                        SendRsp30Second( totalPkg );
                    }
                    else
                    {
                        Stop_licenceDownloadTimer();
                    }
                }else {
                    Log.i( TAG, "callLisenceAgainRspTimer run" );
                    count++;
                    // One-by-one mode resends the acknowledgement for prevPkg up to 3 times; each
                    // accepted package resets count to 0.
                    if (count <= 3){
                        sendLisenceOnebyOneRsp((byte) 0,prevPkg);
                    }else {
                        Stop_licenceDownloadTimer();
                    }
                }

            }
        }, _time * rate, 20000 * rate );
    }

    private void Stop_licenceDownloadTimer()
    {
        if( licenceDownloadRspTimer != null )
        {
            licenceDownloadRspTimer.cancel();
            licenceDownloadRspTimer = null;
        }
    }




    /**
     * Removes _pkgNum from the retransmission request list and reports whether that list is now
     * empty.
     */
    private boolean CheckAllBcReceived( Short _pkgNum )
    {

        mBcPkgInfo.CheckAndRemovebcPkgID( _pkgNum );
        if( mBcPkgInfo.getBcPkgID().size() == 0 )
            return true;
        return false;
    }

    /**
     * Returns true when the package was stored and the total checks out, false when it is refused
     * or the session fails. Session and duplicate checks run before the package is stored, and the
     * fail timer is restarted before the total is validated.
     */
    public boolean DoReceive( byte[] _data, ReqDriverLicenceDownload0x8f02 mReqDriverLicenceDownload0x8f02 )
    {

        // check if the first package
        if( receivePkgNumber == 0 )
        {
            // check if has the same sessionID
            if( sessionID == mReqDriverLicenceDownload0x8f02.getsessionID() )
            {
                // A first package whose session equals the last one seen, such as a late repeat
                // after the download ended, is refused without being counted.
                showTagMsg( "从业资格证下载：sessionID一致0：" + sessionID + " - :" + mReqDriverLicenceDownload0x8f02.getsessionID() );
                return false;
            }

            // New session: fresh retransmission tracker, empty package list, and the mode taken
            // from this package's flag.
            mBcPkgInfo = new RepDriverDownload0x8f82();
            LicenseData.clear();
            response = mReqDriverLicenceDownload0x8f02.getneedRsp();
        }

        // Counted before the checks below, so a refused later package still counts.
        receivePkgNumber++;
        // In batch mode each arrival moves the missing-package check 30 s ahead.
        if (response != 1)  Start_licenceDownloadTimer( 30 * 1000 );

        if( receivePkgNumber > 1 )
        {
            // Later packages must carry the same total and session as the first.
            if( totalPkg != mReqDriverLicenceDownload0x8f02.gettotalPkg() )
            {
                showTagMsg( "call ReqDriverLicenceDownload0x8f02 1 包号：" + mReqDriverLicenceDownload0x8f02.getcurPkg() + "totalPkg:" + totalPkg + " "
                        + mReqDriverLicenceDownload0x8f02.gettotalPkg() );
                return false;
            }
            if( sessionID != mReqDriverLicenceDownload0x8f02.getsessionID() )
            {
                showTagMsg( "从业资格证下载：sessionID不一致1：" + sessionID + " - :" + mReqDriverLicenceDownload0x8f02.getsessionID() );
                return false;
            }

            // A repeat of a stored package means the sender is still active, so the fail timer is
            // restarted; if it is the last package in batch mode, the missing-package check runs
            // at once.
            if( DuplicatePkg( mReqDriverLicenceDownload0x8f02.getcurPkg() ) )
            {
                showTagMsg( mReqDriverLicenceDownload0x8f02.getcurPkg() + "包已经存在" );
                //此包已经存在，说明是重传，检测是否是最后一个，处理
                if (mReqDriverLicenceDownload0x8f02.getcurPkg() == totalPkg && response != 1 )  Start_licenceDownloadTimer( 0 );
                ReStart_licenceDownloadFailTimer();
                return false;
            }
            if (response == 1) {
                // One-by-one mode takes only the next number in order; after package 4 only 5 is
                // accepted.
                if (mReqDriverLicenceDownload0x8f02.getcurPkg() != this.prevPkg + 1){
                    showTagMsg( "从业资格证一问一答：下一包不等于上一包序号加1丢掉" );
                    return false;
                }
            }
        }

        mideaID = mReqDriverLicenceDownload0x8f02.getmideaID();

        sessionID = mReqDriverLicenceDownload0x8f02.getsessionID();
        totalPkg = mReqDriverLicenceDownload0x8f02.gettotalPkg();
        // prevPkg only moves forward and never beyond totalPkg, so an out-of-range number leaves
        // it unchanged.
        if( mReqDriverLicenceDownload0x8f02.getcurPkg() > prevPkg && mReqDriverLicenceDownload0x8f02.getcurPkg() <= totalPkg )
        {
            prevPkg = mReqDriverLicenceDownload0x8f02.getcurPkg();
        }

        // Each one-by-one package except the last is acknowledged with result 0 and its number,
        // and the first resend comes after 10 s; the last package is answered by the success reply
        // below.
        if (response == 1 && mReqDriverLicenceDownload0x8f02.getcurPkg() < totalPkg ){
            count = 0;
            sendLisenceOnebyOneRsp((byte)0,mReqDriverLicenceDownload0x8f02.getcurPkg());
            Start_licenceDownloadTimer(10*1000);
        }

        // Stored before the total check, so an out-of-range package stays in the list until the
        // next first package clears it.
        LicenseData.add( mReqDriverLicenceDownload0x8f02 );

        Log.i( "driverLincencedownload", "Curpkg: " + mReqDriverLicenceDownload0x8f02.getcurPkg() + " lisence: " + LicenseData.size() + " Total: "
                + mReqDriverLicenceDownload0x8f02.gettotalPkg() );



        //所有补传包都已收到时
        if( CheckAllBcReceived( mReqDriverLicenceDownload0x8f02.getcurPkg() ) && mBcPkgInfo.getresult() == 1 && response != 1 )
            Start_licenceDownloadTimer( 0 );




        // The check above has already removed this number from the retransmission list; once that
        // list empties after a result-1 request in batch mode, the missing-package check runs at
        // once. Each stored package then moves the failure timeout a full 100 s ahead.
        ReStart_licenceDownloadFailTimer();

        // A non-positive total, or a number beyond it, fails the session with result 3 and the
        // highest good package.
        if( totalPkg <= 0 || mReqDriverLicenceDownload0x8f02.getcurPkg() > totalPkg )
        {
            //失败了
            SendRspLisenceDownload0x8F82Result( (byte) 3, prevPkg );
            showTagMsg( mReqDriverLicenceDownload0x8f02.getcurPkg() + " 总包数不一致" );
            return false;
        }
        //收到最后一个包时
        if( mReqDriverLicenceDownload0x8f02.getcurPkg() == totalPkg && response != 1) Start_licenceDownloadTimer( 0 );

        //update download state
        int progress = LicenseData.size() * 100 / totalPkg;
        // Percentage of stored packages, so 7 of 20 gives 35; a notification goes out only when
        // the value changes.
        if( progress != curProgress )
        {
            TaxiConstants.sendNotifyMessage(TaxiConstants.MSG_MAIN_UPDATE_PROGRESS,getMediaId(),TaxiConstants.NOTIFY_MESSAGE_TYPE_CERTIFICATE,progress);
            curProgress = progress;
        }

        // Completion is judged by count alone; the success reply goes out before saving and also
        // stops both timers and resets the counters.
        if( LicenseData.size() == totalPkg )
        {
            //成功了
            SendRspLisenceDownload0x8F82Result( (byte) 0, totalPkg );
            list.clear();
            save();
            //通知界面数据包全部接收成功
            TaxiConstants.sendNotifyMessage(TaxiConstants.MSG_MAIN_DOWNLOAD_SUCC,getMediaId(),TaxiConstants.NOTIFY_MESSAGE_TYPE_CERTIFICATE,-1);
            LicenseData.clear();
            showTagMsg( "下载成功!" );
            curProgress = 0;
        }
        return true;
    }

    /**
     * Joins the payloads in package order 1..N and saves nothing, only logging, if any number in
     * that range is absent. The joined bytes and the version from getCertificateVersion are passed
     * to SaveCertificateFile.
     */
    private void save() {
        List<byte[]> data = new ArrayList<byte[]>();
        int len = 0;
        for(int i = 1;i <= LicenseData.size() ;i++){
            ReqDriverLicenceDownload0x8f02 tmp = FindReqDriverLicenceDownload0x8f02ById( (short) i );
            if(tmp == null){
                showTagMsg( "下载失败!" );
                return;
            }
            data.add(tmp.getdata());
            len += tmp.getdataLen();
        }
        byte[] content = new byte[len];
        int length = 0;

        for(int j = 0; j < data.size();j ++){
            System.arraycopy(data.get(j),0,content,length,data.get(j).length);
            length += data.get(j).length;
        }

        int ver = getCertificateVersion(content);
        SaveCertificateFile saveCertificateFile = new SaveCertificateFile();
        saveCertificateFile.saveDriverLicence(content,0,ver);
    }

    // returns the certificate version, or -1 if neither checksum layout matches
    private int getCertificateVersion(byte[] _content) {

        // Byte 9 holds the version in the versioned layout; the plain layout is tried first and,
        // if its checksum matches, 0 is returned whatever byte 9 holds.
        int pos = 9;

        if (_content == null || _content.length <= pos) return -1;

        byte ver = _content[pos + 0];

        if(checkSum(_content,true)){
            return 0;
        }else {
            if (checkSum(_content,false)){
                return ver;
            }else {
                return -1;
            }
        }
    }

    /**
     * Plain layout: a 4-byte big-endian sum at bytes 9..12 over the unsigned bytes from 13 on.
     * Versioned layout: the sum sits at 10..13 and covers the version byte, added signed, plus the
     * unsigned bytes from 14 on. For example, version 2 with a stored 00 00 01 2C and bytes from
     * 14 summing to 298 gives 2 + 298 = 300, a match.
     */
    private boolean checkSum(byte[] _content,boolean _isversion0) {
        int pos = 9;
        if (!_isversion0) pos += 1;

        // Too short to hold the 4 checksum bytes, so no match.
        if (_content.length < pos + 4) return false;

        byte ver = _content[9];
        byte[] check = new byte[4];

        System.arraycopy(_content,pos,check,0,4);
        int sum = 0;
        int k = 0;

        if (_isversion0){
            k = 9 + 4;
        }else {
            k = 9 + 5;
            sum += ver;
        }

        for (;k < _content.length;k ++){
            sum += _content[k] & 0xFF;
        }

        if (byte2Int(check) == sum ){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Big-endian: {0x00, 0x00, 0x01, 0x2C} gives 300; intended for 4 bytes.
     */
    private int byte2Int(byte[] b){
        int intValue = 0;
        for (int i = 0; i < b.length; i++) {
            intValue += (b[i] & 0xFF) << (8 * (3 - i));
        }
        return intValue;
    }

    private boolean DuplicatePkg( short getcurPkg )
    {

        boolean dup = false;
        for( int i = 0; i < LicenseData.size(); i++ )
        {
            short exitPkg = LicenseData.get( i ).getcurPkg();
            if( exitPkg == getcurPkg )
            {
                dup = true;
                break;
            }
        }
        return dup;
    }

    private void showTagMsg( String string )
    {
        if( TaxiConstants.debug ) Log.i( TAG, string );
    }

    /**
     * Ends the session: clears the counters and TaxiConstants.isUpdateState, stops both timers,
     * then sends result _error with _maxID and no retransmission list. This file passes 0 on
     * success, 2 from the fail timer and 3 for a bad total; sessionID and mideaID are left as they
     * are.
     */
    private void SendRspLisenceDownload0x8F82Result( byte _error, short _maxID )
    {
        receivePkgNumber = 0;
        prevPkg = 0;
        curProgress = 0;
        TaxiConstants.isUpdateState = false;
        Stop_licenceDownloadTimer();
        Stop_licenceDownloadFailTimer();

        RepDriverDownload0x8f82 mRepDriverDownload0x8f82 = new RepDriverDownload0x8f82();
        mRepDriverDownload0x8f82.setmideaID( mideaID );
        mRepDriverDownload0x8f82.setsessionID( sessionID );
        mRepDriverDownload0x8f82.setMaxPkgID( _maxID );
        mRepDriverDownload0x8f82.setresult( _error );
        mRepDriverDownload0x8f82.setbcPkgNumber( (short) 0 );
        if( YwSdkManager.getInstants() != null )
            YwSdkManager.getInstants().sendCmd( TaxiConstants.Send0xB7Cmd( GetRspData( mRepDriverDownload0x8f82 ).data, GetRspData( mRepDriverDownload0x8f82 ).len ) );
    }

    /**
     * Same frame as the result reply, but session state and timers stay as they are; used for
     * one-by-one acknowledgements.
     */
    private void sendLisenceOnebyOneRsp(byte result,short maxId){
        RepDriverDownload0x8f82 mRepDriverDownload0x8f82 = new RepDriverDownload0x8f82();
        mRepDriverDownload0x8f82.setmideaID( mideaID );
        mRepDriverDownload0x8f82.setsessionID( sessionID );
        mRepDriverDownload0x8f82.setMaxPkgID( maxId );
        mRepDriverDownload0x8f82.setresult( result );
        mRepDriverDownload0x8f82.setbcPkgNumber( (short) 0 );
        if( YwSdkManager.getInstants() != null )
            YwSdkManager.getInstants().sendCmd( TaxiConstants.Send0xB7Cmd( GetRspData( mRepDriverDownload0x8f82 ).data, GetRspData( mRepDriverDownload0x8f82 ).len ) );

    }

    /**
     * Reuses mBcPkgInfo as a result-1 reply listing, lowest first, up to 20 numbers from 1 to
     * _maxID that are not yet stored. For example, with 1..10 expected and 3 and 7 missing, it
     * sends [3, 7]; nothing is sent when none is missing. The listed numbers stay in mBcPkgInfo so
     * DoReceive can tell when they have all arrived.
     */
    private void SendRsp30Second( short _maxID )
    {

        mBcPkgInfo.Reset();
        mBcPkgInfo.setmideaID( mideaID );
        mBcPkgInfo.setsessionID( sessionID );
        mBcPkgInfo.setMaxPkgID( _maxID );
        mBcPkgInfo.setresult( (byte) 1 );

        int num = 0;
        for( int i = 1; i <= _maxID; i++ )
        {
            if( !foundPkgID( (short) i ) )
            {
                num++;
                mBcPkgInfo.AddbcPkgID( (short) i );
                Log.i( "DriverNewLincenceDownloadThread","丢失包号：  " + i);
                // At 20 missing numbers the frame is sent at once; higher numbers wait for the
                // next timer run.
                if( num == 20 )
                {
                    mBcPkgInfo.setbcPkgNumber( (short) num );
                    if( YwSdkManager.getInstants() != null )
                        YwSdkManager.getInstants().sendCmd( TaxiConstants.Send0xB7Cmd( GetRspData( mBcPkgInfo ).data, GetRspData( mBcPkgInfo ).len ) );
                    return;
                }
            }
        }
        if( num > 0 )
        {
            mBcPkgInfo.setbcPkgNumber( (short) num );
            if( YwSdkManager.getInstants() != null )
                YwSdkManager.getInstants().sendCmd( TaxiConstants.Send0xB7Cmd( GetRspData( mBcPkgInfo ).data, GetRspData( mBcPkgInfo ).len ) );
        }
    }

    /**
     * Frame: head, length, command, subcommand, 14-byte media ID, big-endian session, big-endian
     * max package, result and count. Then come 2 bytes per listed number, only when result is 1,
     * and an XOR checksum of all earlier bytes.
     */
    private SendDataInfo GetRspData( RepDriverDownload0x8f82 mRepDriverDownload0x8f82 )
    {

        boolean eq1 = true;
        int num = mRepDriverDownload0x8f82.getbcPkgNumber();
        byte[] b = new byte[ num * 2 + 30 ];

        int pos = 0;
        b[ pos++ ] = mRepDriverDownload0x8f82.getCmd_head();
        // The 3-byte length form starts at 117 listed numbers (117*2+22 = 256); the 20-number cap
        // keeps SendRsp30Second frames in the short form.
        if( ( num * 2 + 22 ) > 255 )
        {
            pos += 3;
            eq1 = false;
        }
        else
        {
            pos += 1;
        }
        b[ pos++ ] = mRepDriverDownload0x8f82.getcmd();
        b[ pos++ ] = mRepDriverDownload0x8f82.getzicmd();
        System.arraycopy( mRepDriverDownload0x8f82.getmideaID(), 0, b, pos, 14 );
        pos += 14;
        b[ pos++ ] = (byte) ( mRepDriverDownload0x8f82.getsessionID() >> 8 );
        b[ pos++ ] = (byte) ( mRepDriverDownload0x8f82.getsessionID() & 0xff );
        b[ pos++ ] = (byte) ( mRepDriverDownload0x8f82.getMaxPkgID() >> 8 );
        b[ pos++ ] = (byte) ( mRepDriverDownload0x8f82.getMaxPkgID() & 0xff );

        byte rst = mRepDriverDownload0x8f82.getresult();
        b[ pos++ ] = rst;
        b[ pos++ ] = (byte) num;

        if( rst == 1 && num > 0 )
        {
            for( int i = 0; i < num; i++ )
            {
                b[ pos++ ] = (byte) ( mRepDriverDownload0x8f82.getBcPkgID().get( i ) >> 8 );
                b[ pos++ ] = (byte) ( mRepDriverDownload0x8f82.getBcPkgID().get( i ) & 0xFF );
            }
        }

        if( eq1 )
        {
            // Short form counts the bytes after the length byte, checksum excluded: 20 numbers
            // give pos = 64, so 62; none give pos = 24, so 22.
            b[ 1 ] = (byte) ( pos - 2 );
        }
        else
        {
            b[ 1 ] = (byte) ( 0 );
            b[ 2 ] = (byte) ( ( pos - 4 ) >> 8 );
            b[ 3 ] = (byte) ( ( pos - 4 ) & 0xff );
        }

        byte check = 0;
        for( int i = 0; i < pos; i++ )
            check = (byte) ( check ^ b[ i ] );

        b[ pos++ ] = check;

        SendDataInfo mSendDataInfo = new SendDataInfo();
        mSendDataInfo.data = b;
        // The buffer is larger than the frame, so len, which includes the checksum, says how many
        // bytes to send.
        mSendDataInfo.len = pos;

        return mSendDataInfo;
    }

    /**
     * Linear scan by package number; reports false if the scan throws.
     */
    private boolean foundPkgID( short _id )
    {
        try
        {
            for( int i = 0; i < LicenseData.size(); i++ )
            {
                ReqDriverLicenceDownload0x8f02 tmp = LicenseData.get( i );
                if( tmp.getcurPkg() == _id ) return true;
            }
            return false;
        }
        catch( Exception e )
        {
            return false;
        }
    }

    /**
     * Returns the first stored package with this number, or null.
     */
    private ReqDriverLicenceDownload0x8f02 FindReqDriverLicenceDownload0x8f02ById( short _id )
    {

        for( int i = 0; i < LicenseData.size(); i++ )
        {
            ReqDriverLicenceDownload0x8f02 tmp = LicenseData.get( i );
            if( tmp.getcurPkg() == _id )
                return tmp;
        }

        return null;
    }

    /**
     * Decodes the bytes up to the first zero with the platform default charset, so a zero-padded
     * 14-byte media ID becomes its text.
     */
    public String bytesToString( byte[] src )
    {

        int len = src.length;
        for( int i = 0; i < len; i++ )
        {
            if( src[ i ] == 0 )
            {
                len = i;
                break;
            }
        }
        byte[] rtn = new byte[ len ];
        System.arraycopy( src, 0, rtn, 0, len );
        return new String( rtn );
    }

    /**
     * Passed in each progress, success and failure notification.
     */
    public String getMediaId(){
        return  bytesToString(mideaID);
    }
}
