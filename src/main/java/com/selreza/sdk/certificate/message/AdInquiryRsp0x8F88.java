/*
 * Builds and sends the reply that lists the media ID of each stored ad. DoAdListInquiry reads the
 * ad list from DataBase and cuts it into packages of cur_mediaIDNum IDs. It hands each package to
 * SendRspAdInquiry0x8f88, which frames it and sends it through YwSdkManager wrapped by
 * TaxiConstants.Send0xB7Cmd. Each ID takes a fixed 14-byte slot. result and total_mideaIDPkgNum
 * are set before any frame is sent, because every frame copies them. An empty or null list still
 * produces one frame, but nothing is sent when DataBase has no ad database.
 */
package com.selreza.sdk.certificate.message;

import android.util.Log;

import com.selreza.sdk.YwSdkManager;
import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.util.TaxiConstants;
import com.selreza.sdk.entity.AdsInfo;

import java.util.List;

public class AdInquiryRsp0x8F88
{
    private String          TAG           = "AdInquiryRsp0x8f88 === ";
    private byte            cmd_head      = (byte) (0xAA);
    private byte            cmd           = (byte) (0x8F);
    private byte            zicmd         = (byte) (0x88);
    private byte            result        = (byte) 0x00;
    /**
     * Number of media IDs per package; DoAdListInquiry uses it both for the package count and for
     * the cut points, and setListNum changes it.
     */
    private byte            cur_mediaIDNum = 25;
    /**
     * Package count for one inquiry, copied unchanged into every frame it sends.
     */
    private byte            total_mideaIDPkgNum  = 0;
    private byte[]          mediaID_lists;
    private List< AdsInfo > ListAds;

    public void DoAdListInquiry()
    {
        if ( DataBase.getmAdCertificateDB() == null ) { return; }

        ListAds = DataBase.getmAdCertificateDB().GetADList();
        if ( ListAds != null && ListAds.size() > 0 )
        {
            Log.i( TAG, "广告列表存在, 广告个数：" + ListAds.size() );
            mediaID_lists = new byte[ 14 * ListAds.size() ];
            result = (byte) 0x00;

            //计算总包数
            if ( ( ListAds.size() % cur_mediaIDNum ) == 0 )
            {
                total_mideaIDPkgNum = (byte) ( ListAds.size() / cur_mediaIDNum );
            }
            else
            {
                // Ceiling division: 60 ads with 25 per package give 60/25+1 = 3, while 50 ads take
                // the exact branch above and give 2.
                total_mideaIDPkgNum = (byte) ( ListAds.size() / cur_mediaIDNum + 1 );
            }

            // Zero-based index of the next package to send; a full package goes out whenever i
            // closes a group of cur_mediaIDNum IDs.
            int packageNum = 0;
            for ( int i = 0; i < ListAds.size(); i++ )
            {
                if ( ( ( i + 1 ) % cur_mediaIDNum ) == 0 )
                {
                    byte[] temp = new byte[ cur_mediaIDNum * 14 ];
                    for ( int j = 0; j < cur_mediaIDNum; j++ )
                    {
                        // Slot j gets the j-th ID of the group that ends at i, so i = 49 copies
                        // ads 25..49; a number shorter than 14 bytes leaves the rest of its slot
                        // zero, as a new array starts zeroed.
                        System.arraycopy( ListAds.get( i + 1 - ( cur_mediaIDNum - j ) ).number.getBytes(), 0, temp, j * 14,
                                ListAds.get( i + 1 - ( cur_mediaIDNum - j ) ).number.getBytes().length );
                    }
                    SendRspAdInquiry0x8f88( packageNum, cur_mediaIDNum, temp );
                    packageNum++;
                }
                else if ( packageNum > ( ( ListAds.size() / cur_mediaIDNum ) - 1 ) && i == ( ListAds.size() - 1 ) )
                {
                    // Reached only at the last ad when it does not close a full group: for 60 ads
                    // packageNum is then 2, so size = 60 - 50 = 10 and ads 50..59 form the final
                    // package.
                    int size = ListAds.size() - packageNum * cur_mediaIDNum;
                    byte[] temp = new byte[ size * 14 ];
                    for ( int j = 0; j < size; j++ )
                    {
                        System.arraycopy(
                                ListAds.get( ListAds.size() - size + j ).number.getBytes(), 0, temp, j * 14, ListAds.get( ListAds.size()
                                        - size + j ).number.getBytes().length );
                    }
                    SendRspAdInquiry0x8f88( packageNum, size, temp );
                }
            }
        }
        else
        {
            Log.i( TAG, "广告列表不存在" );
            result = (byte) 0x00;
            // With no ads one frame is still sent, declared as package 0 of 1 with zero IDs and no
            // ID bytes.
            total_mideaIDPkgNum = (byte) 0x01;
            SendRspAdInquiry0x8f88( 0,0,null );
        }
    }

    private void SendRspAdInquiry0x8f88( int curpackageNO, int PackagemediaNumber, byte[] media_list )
    {

        Log.i( TAG, "发送响应包，当前是第" + curpackageNO + "个包，每包媒体ID个数：" + PackagemediaNumber + "; 总包数：" + total_mideaIDPkgNum );
        boolean eq1 = true;
        byte[] b = null;
        // A frame whose length would not fit one byte uses a 3-byte length field; with 14 bytes
        // per ID that starts at 18 IDs (14*18+6 = 258), so a full package of the default 25 IDs
        // always takes this form.
        if ( ( 14 * PackagemediaNumber + 5 + 1 ) > 255 )
        {
            b = new byte[ 14 * PackagemediaNumber + 5 + 4 + 3 ];
        }
        else
        {
            b = new byte[ 14 * PackagemediaNumber + 5 + 4 ];
        }
        int pos = 0;
        b[ pos++ ] = cmd_head;
        if ( ( 14 * PackagemediaNumber + 5 + 1 ) > 255 )
        {
            // Leaves room for the length field, which is filled in at the end once pos gives the
            // frame size.
            pos += 3;
            eq1 = false;
        }
        else
        {
            pos += 1;
        }
        b[ pos++ ] = cmd;
        b[ pos++ ] = zicmd;
        b[ pos++ ] = result;
        b[ pos++ ] = (byte) PackagemediaNumber;
        b[ pos++ ] = total_mideaIDPkgNum;
        // Sent zero-based, as counted in DoAdListInquiry.
        b[ pos++ ] = (byte) curpackageNO;
        // ID bytes follow only when result is 0; otherwise the frame ends after the package
        // number.
        if ( result != 0 )
        {
            pos += 0;
        }
        else
        {
            if ( media_list != null && media_list.length > 0 )
            {
                for ( int i = 0; i < media_list.length; i++ )
                {
                    b[ pos++ ] = media_list[ i ];
                }
            }
        }

        if ( eq1 )
        {
            // Short form: the count of bytes after the length byte, checksum excluded; 10 IDs give
            // pos = 148, so 146.
            b[ 1 ] = (byte) ( pos - 2 );
        }
        else
        {
            // Long form: a zero marker, then a big-endian 16-bit count of the bytes after the
            // length field; 25 IDs give pos = 360, so 356 (0x01 0x64).
            b[ 1 ] = (byte) ( 0 );
            b[ 2 ] = (byte) ( ( pos - 4 ) >> 8 );
            b[ 3 ] = (byte) ( ( pos - 4 ) & 0xff );

        }

        // XOR of every earlier byte, head and length included, appended as the last byte; pos is
        // then the full frame length passed on.
        byte check = 0;
        for ( int i = 0; i < pos; i++ )
            check = (byte) ( check ^ b[ i ] );

        b[ pos++ ] = check;

        if ( YwSdkManager.getInstants() != null ) YwSdkManager.getInstants().sendCmd( TaxiConstants.Send0xB7Cmd( b, pos ) );

    }

    /**
     * Two uppercase hex digits per byte, with a leading 0 below 0x10, so {0x0A, 0xFF} gives
     * "0AFF".
     */
    public String byteToHexString( byte[] bArray )
    {
        String result = null;
        StringBuffer sb = new StringBuffer( bArray.length );
        try
        {
            String sTemp;
            for ( int i = 0; i < bArray.length; i++ )
            {
                sTemp = Integer.toHexString( 0xFF & bArray[ i ] );
                if ( sTemp.length() < 2 ) sb.append( 0 );
                sb.append( sTemp.toUpperCase() );
            }
            result = sb.toString();
        }
        catch ( Exception ex )
        {
            result = null;
        }
        return result;
    }

    /**
     * The byte is sign-extended, so a stored 0xFF reads as -1.
     */
    public int getResult()
    {
        return result;
    }

    public void setResult( byte result )
    {
        this.result = result;
    }

    public int getListNum()
    {
        return cur_mediaIDNum;
    }

    /**
     * Sets the IDs per package used by the next DoAdListInquiry.
     */
    public void setListNum( byte listNum )
    {
        this.cur_mediaIDNum = listNum;
    }

    /**
     * Sign-extended, so a stored byte of 0x80 or more reads as negative.
     */
    public short getTotalPkg()
    {
        return (short)total_mideaIDPkgNum;
    }

    public void setTotalPkg( byte totalPkg )
    {
        this.total_mideaIDPkgNum = totalPkg;
    }

    public byte[] getMediaID_lists()
    {
        return mediaID_lists;
    }

    public void setMediaID_lists( byte[] mediaID_lists )
    {
        this.mediaID_lists = mediaID_lists;
    }

}
