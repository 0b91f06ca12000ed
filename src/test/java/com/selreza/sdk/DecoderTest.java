/*
 * Pushes frames from the terminal side through the serial link and checks the event each command
 * and sub-command is decoded into. The checks cover values built from BCD digits, GBK text,
 * fixed-point coordinates, length-prefixed or zero-terminated lists and option blocks. Frames
 * whose declared lengths run past their data post nothing. The positioned, sms and dispatch
 * helpers build bodies in the layouts these commands use.
 */
package com.selreza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selreza.sdk.entity.OptionInfor;
import com.selreza.sdk.event.*;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

/**
 * Frames from the terminal, through the serial link, decoded into events.
 */
public class DecoderTest extends TerminalTestCase {

	private static byte[] gbk(String text) throws Exception {
		return text.getBytes("GBK");
	}

	/** A body whose bytes sit at the given frame indexes: body[0] is frame byte 3. */
	private static byte[] positioned(int frameLength, int... indexValuePairs) {
		// Frame bytes 0 to 2 are AA, the length and the command, so frame index i maps to body[i -
		// 3]. Four bytes are subtracted to leave room for the XOR byte that frame() appends. For
		// example, positioned(42, 4, 0xC0) gives a 38-byte body with body[1] = 0xC0.
		byte[] body = new byte[frameLength - 4];
		for (int i = 0; i < indexValuePairs.length; i += 2) {
			body[indexValuePairs[i] - 3] = (byte) indexValuePairs[i + 1];
		}
		return body;
	}

	@Test
	public void callResultAndIncomingCall() throws Exception {
		deliver(0x53, bytes(0x01));
		assertEquals(1, events.await(EventDailCallRes0x53.class).getResult());

		deliver(0x56, "13800138000".getBytes());
		EventInCall0X56 call = events.await(EventInCall0X56.class);
		assertTrue(call.isHasPhoneNum());
		assertEquals("13800138000", call.getPhoneNum());

		// An empty 0x56 body means the call came without a number.
		deliver(0x56, new byte[0]);
		assertFalse(events.await(EventInCall0X56.class).isHasPhoneNum());
	}

	private byte[] sms(int type, byte[] text) {
		// Layout: number length 3, "110", six time bytes 24, 5, 6, 7, 8, 9 read as 2024-05-06
		// 07:08:09, the text type, then the text.
		return concat(bytes(3, '1', '1', '0', 24, 5, 6, 7, 8, 9, type), text);
	}

	@Test
	public void smsSentAndReceivedInEitherTextType() throws Exception {
		deliver(0x57, bytes(0x00));
		events.await(EventSendSMSResponse.class);

		// Text type 2 is decoded as GBK; type 0 below carries single-byte ASCII text.
		deliver(0x58, sms(2, gbk("你好")));
		EventReceiveSMS0x58 gbkMessage = events.await(EventReceiveSMS0x58.class);
		assertEquals("110", gbkMessage.getPhoneNum());
		assertEquals("2024-05-06 07:08:09", gbkMessage.getReceiveTime());
		assertEquals("你好", gbkMessage.getMessageContent());

		deliver(0x58, sms(0, "hello".getBytes("ISO-8859-1")));
		assertEquals("hello", events.await(EventReceiveSMS0x58.class).getMessageContent());
	}

	@Test
	public void smsWhoseNumberOverrunsTheFrameIsDropped() throws Exception {
		// The number length of 40 runs past the end of the frame, so nothing is posted.
		deliver(0x58, bytes(40, '1', '1', '0', 24, 5, 6, 7, 8, 9, 0, 'h'));
		events.assertNone(EventReceiveSMS0x58.class);
	}

	@Test
	public void positionReport() throws Exception {
		// 22 degrees 32 minutes plus 30000/3600000, 113 degrees 46 minutes, 60.5 km/h
		deliver(0x4F, positioned(42, 4, 0xC0, 5, 0x08, 6, 0xB8, 7, 0x75, 8, 0x30, 9, 0x2C, 10, 0x52,
				14, 60, 16, 5, 30, 'G', 33, 0x01));
		Event4F position = events.await(Event4F.class);
		assertTrue(position.isGpsValid());
		assertEquals(1, position.getLatiDir());
		// 22 + 32/60 + 30000/3600000 = 22 + 0.533333 + 0.008333 = 22.541667, and 113 + 46/60 =
		// 113.766667.
		assertEquals(22.541667, position.getLati(), 0);
		assertEquals(113.766667, position.getLongi(), 0);
		// Byte 14 holds the whole km/h (60) and byte 16 the tenths (5), giving "60.5".
		assertEquals("60.5", position.getSpeed());
		assertEquals('G', position.getGpsMode());
		assertEquals(1, position.getEmptyFullCarSignal());
	}

	@Test
	public void deviceStatusAndUsb() throws Exception {
		// gps mode G, 8 gps satellites, gps fixed, meter fitted and connected, no ad screen
		deliver(0x55, positioned(24, 3, 0x10, 4, 'G', 5, 8, 9, 0x01, 12, 0x08, 16, 1, 17, 1));
		EventDeviceStatusCheck status = events.await(EventDeviceStatusCheck.class);
		assertEquals('G', status.getGpsMode());
		assertEquals(8, status.getuGpsSatellite());
		assertTrue(status.isGpsStatus());
		assertEquals(1, status.getMeterStatus());
		// The missing ad screen reads as -1, not 0.
		assertEquals(-1, status.getAdStatus());

		// Sub-command 0x03 with 0x01 reports a USB device inserted.
		deliver(0x55, bytes(0x03, 0x01));
		assertTrue(events.await(Event5503.class).isUsbInsert());
	}

	@Test
	public void meterAndOperationData() throws Exception {
		// After sub-command 0x30 and a 0x01, two 2-byte values 3 and 4 follow. Then come BCD
		// amounts: 01 23 05 is "123.05", 02 50 is "2.50", 10 05 60 is "1005.60", 01 05 30 is 1
		// hour 5 minutes 30 seconds, and BCD 24 05 06 07 08 09 is the date.
		deliver(0x2D, concat(bytes(0x30, 0x01, 0x00, 0x03, 0x00, 0x04, 0x01, 0x23, 0x05, 0x02, 0x50, 0x10, 0x05, 0x60,
				0x01, 0x05, 0x30), bytes(0x24, 0x05, 0x06, 0x07, 0x08, 0x09)));
		EventMeterInfo2D30 meter = events.await(EventMeterInfo2D30.class);
		assertEquals(3, meter.getStatusFlag());
		assertEquals(4, meter.getStatusMark());
		assertEquals("123.05", meter.getMoney());
		assertEquals("2.50", meter.getPrice());
		assertEquals("1005.60", meter.getTaxiMeter());
		assertEquals("1时5分30秒", meter.getTimeKeep());
		assertEquals("2024-05-06 07:08:09", meter.getCurDate());

		// The 4 before the text is its GBK byte count. The drop-off time 07 30 00 carries no date
		// and takes it from the pick-up time. BCD 02 05 gives "2.05", 00 00 50 gives "0.50元" and
		// 00 08 30 gives "8.30KM".
		deliver(0x5C, concat(bytes(0x05, 0, 0, 4), gbk("空车"), bytes(0x24, 0x05, 0x06, 0x07, 0x08, 0x09),
				bytes(0x07, 0x30, 0x00), bytes(0x02, 0x05), bytes(0x00, 0x00, 0x50), bytes(0x00, 0x08, 0x30),
				bytes(0x00, 0x05, 0x10)));
		EventYunYingData trip = events.await(EventYunYingData.class);
		assertEquals("空车", trip.getContent());
		assertEquals("2024-05-06 07:08:09", trip.getUpTime());
		assertEquals("2024-05-06 07:30:00", trip.getDownTime());
		assertEquals("2.05", trip.getPricePerMile());
		assertEquals("0.50元", trip.getTotalPrice());
		assertEquals("8.30KM", trip.getTotalMiles());

		// 0x015180 is 86400 seconds, one day, which is read as a count from 2000-01-01 00:00:00.
		deliver(0x5C, bytes(0x21, 0, 0, 0x01, 0x51, 0x80));
		assertEquals("2000-01-02 00:00:00", events.await(EventQueryOrderByTime5C21.class).getQueryTime());

		deliver(0x5C, bytes(0x22));
		events.await(EventQueryCurrentOrder.class);

		deliver(0x5C, bytes(0x48, 0x02, 0x01));
		EventSchedulingRes5548 scheduling = events.await(EventSchedulingRes5548.class);
		assertEquals(2, scheduling.getuKind());
		assertEquals(1, scheduling.getuResult());
	}

	/** A dispatch message: kind, flags, ref 0x0304, seq, times, channel 1, text length, options, text. */
	private void dispatch(int cmd, int kind, int seq, byte[] options, String text) throws Exception {
		byte[] content = gbk(text);
		// Command 0x6A takes a one-byte text length; 0x6B takes two bytes, big-endian.
		byte[] length = cmd == 0x6A ? bytes(content.length) : bytes(content.length >> 8, content.length);
		deliver(cmd, concat(bytes(kind, 0, 0, 0x03, 0x04, seq), new byte[12], bytes(0x01), new byte[9], length,
				bytes(options.length, 0), options, content));
	}

	@Test
	public void dispatchMessagesByKind() throws Exception {
		// Options are type, length, value. 0x11 holds two 4-byte values: 0x06C81F40 = 113778496
		// and 0x015752A0 = 22500000, shown as millionths of a degree, 113.778496 and 22.500000.
		byte[] options = concat(bytes(0x02, 11), "13800138000".getBytes(),
				bytes(0x11, 8, 0x06, 0xC8, 0x1F, 0x40, 0x01, 0x57, 0x52, 0xA0),
				bytes(0x10, 6, 0x24, 0x05, 0x06, 0x07, 0x08, 0x09));
		dispatch(0x6A, 0x05, 0x02, options, "去机场");
		EventDianzhaoMessage order = events.await(EventDianzhaoMessage.class);
		assertEquals(0x01020304, order.getOrderId());
		assertEquals("去机场", order.getMsgContent());
		OptionInfor option = order.getOptionInfo();
		assertEquals("13800138000", option.getCustomerPhone());
		assertFalse(option.isHidePhoneNum());
		assertEquals("113.778496", option.getPassengerLongi());
		assertEquals("22.500000", option.getPassengerLati());
		assertEquals("2024-05-06 07:08:09", option.getOrderTime());

		// Kind 0x06 becomes ZhongBiao, 0x0D a cancel, and 0x12 with option 0x05 a preset whose
		// read count is 3. Kind 0x12 with sequence 0xFF deletes a preset.
		dispatch(0x6A, 0x06, 0x02, new byte[0], "中标");
		assertEquals(0x01020304, events.await(EventZhongBiaoMessage.class).getOrderId());
		dispatch(0x6A, 0x0D, 0x02, new byte[0], "");
		assertEquals(0x01020304, events.await(EventCancelOrder.class).getOrderId());
		dispatch(0x6A, 0x12, 0x02, bytes(0x05, 1, 3), "预设");
		EventAddPresetMessage preset = events.await(EventAddPresetMessage.class);
		assertEquals("预设", preset.getMsgContent());
		assertEquals(3, preset.getReadCount());
		dispatch(0x6A, 0x12, 0xFF, new byte[0], "");
		events.await(EventDeletePresetMessage.class);
		dispatch(0x6B, 0x01, 0x02, new byte[0], "请到东门");
		assertEquals("请到东门", events.await(EventDiaoDuMessage6A.class).getMsgContent());
		// 130 bytes makes the one-byte length 0x82, so the full text coming back shows that the
		// length is read unsigned.
		String longText = new String(new char[130]).replace('\0', 'x');
		dispatch(0x6A, 0x01, 0x02, new byte[0], longText);
		assertEquals(longText, events.await(EventDiaoDuMessage6A.class).getMsgContent());

		// A dispatch text of "selreza update" becomes EventRemoteUpdate in place of a dispatch
		// message.
		dispatch(0x6A, 0x01, 0x02, new byte[0], "selreza update");
		events.await(EventRemoteUpdate.class);
		events.assertNone(EventDiaoDuMessage6A.class);
	}

	@Test
	public void dispatchWithAnOptionPastTheFrameIsDropped() throws Exception {
		// Option 0x05 claims 90 bytes, more than the frame holds, so the whole message is dropped.
		dispatch(0x6A, 0x01, 0x02, bytes(0x05, 90, 3), "x");
		events.assertNone(EventDiaoDuMessage6A.class);
	}

	@Test
	public void loginAnswers() throws Exception {
		byte[] phone = field("13800138000", 20);
		// Answer 0x01 carries a kind and a 20-byte zero-padded phone number, which the test trims.
		deliver(0x3D, concat(bytes(0x01, 0x02), phone, bytes(0x00)));
		EventDianzhaoLoginRes0x01 phoneLogin = events.await(EventDianzhaoLoginRes0x01.class);
		assertEquals(2, phoneLogin.getKind());
		assertEquals("13800138000", new String(phoneLogin.getPhone()).trim());

		byte[] driver = gbk("张三");
		// Answer 0x00 carries a device type, 12 bytes, then the GBK driver name with its length in
		// front.
		deliver(0x3D, concat(bytes(0x00, 0x00, 0x01), new byte[12], bytes(driver.length), driver));
		EventDianzhaoLoginRes0x00 driverLogin = events.await(EventDianzhaoLoginRes0x00.class);
		assertEquals(1, driverLogin.getDeviceType());
		assertEquals("张三", driverLogin.getDriverInfo());

		// A name length of 60 runs past the frame, so nothing is posted.
		deliver(0x3D, concat(bytes(0x00, 0x00, 0x01), new byte[12], bytes(60), driver));
		events.assertNone(EventDianzhaoLoginRes0x00.class);
	}

	@Test
	public void phoneBookUpdatesAndDeletion() throws Exception {
		byte[] service = gbk("服务电话");
		// 0x11 lists three entries, each made of a byte, the phone length, the phone, the name
		// length and the GBK name. A name length of 0 leaves the name null.
		deliver(0x55, concat(bytes(0x11, 0x01, 3, 1, 3), "110".getBytes(), bytes(service.length), service,
				bytes(1, 3), "120".getBytes(), bytes(2), gbk("王"), bytes(1, 3), "119".getBytes(), bytes(0)));
		List<com.selreza.sdk.entity.CallStru> book = events.await(EventUpdatePhoneBook5511.class).getPhoneBookList();
		assertEquals(3, book.size());
		assertEquals("110", book.get(0).phone);
		assertEquals(-1, book.get(0).label);
		assertEquals("王", book.get(1).name);
		assertEquals(0, book.get(1).label);
		assertNull(book.get(2).name);

		// 0x12 lists two entries, each made of a byte 1, a zero-terminated phone and a
		// zero-terminated GBK name.
		deliver(0x55, concat(bytes(0x12, 2, 1), "110".getBytes(), bytes(0), service, bytes(0),
				bytes(1), "120".getBytes(), bytes(0), gbk("王"), bytes(0)));
		book = events.await(EventUpdatePhoneBook5512.class).getPhoneBookList();
		assertEquals(2, book.size());
		assertEquals("服务电话", book.get(0).name);
		assertEquals("120", book.get(1).phone);

		// 0x12 with a count of 0 deletes the phone book instead of updating it.
		deliver(0x55, bytes(0x12, 0));
		events.await(EventDeletePhoneBook.class);
	}

	@Test
	public void eventsAndQuestions() throws Exception {
		// Each event is an ID byte followed by zero-terminated GBK text; a count of 0 below posts
		// EventDelete.
		deliver(0x55, concat(bytes(0x32, 2, 7), gbk("堵车"), bytes(0, 8), gbk("事故"), bytes(0)));
		List<com.selreza.sdk.entity.EventStru> list = events.await(EventSetting5532.class).getEventList();
		assertEquals(2, list.size());
		assertEquals(8, list.get(1).getEventId());
		assertEquals("事故", list.get(1).getEventContent());

		deliver(0x55, bytes(0x32, 0));
		events.await(EventDelete.class);

		// 0x0102 is the question ID. The question text ends with a zero, and each answer is an ID
		// byte plus zero-terminated text.
		deliver(0x55, concat(bytes(0x34, 1, 0, 0, 0x01, 0x02), gbk("满意吗"), bytes(0, 1), gbk("是"), bytes(0, 2),
				gbk("否"), bytes(0)));
		EventQuestion5534 question = events.await(EventQuestion5534.class);
		assertEquals(0x0102, question.getQuestionID());
		assertEquals("满意吗", question.getQuestionContent());
		assertEquals(2, question.getData().size());
		assertEquals(2, question.getData().get(1).answerID);
		assertEquals("否", question.getData().get(1).content);
	}

	@Test
	public void videoAnswersAndTopLight() throws Exception {
		// 0x05 sets bits 0 and 2, so channels zero and two begin; the final 0x01 sets only bit 0,
		// so only channel zero succeeds.
		deliver(0x55, bytes(0x27, 0x00, 0, 0x05, 0, 0, 0x01));
		EventLoadVideoRes load = events.await(EventLoadVideoRes.class);
		assertTrue(load.isChannelZeroBegin());
		assertTrue(load.isChannelTwoBegin());
		assertTrue(load.isChannelZeroSuccess());
		assertFalse(load.isChannelTwoSuccess());

		deliver(0x55, bytes(0x27, 0x10, 0, 0, 0, 0, 0x00));
		assertTrue(events.await(EventExtractVideoRes.class).isCanExtractVideo());

		// Sub-command 0x11 gives the extraction percentage (40) and then its flag.
		deliver(0x55, bytes(0x27, 0x11, 0, 0, 0, 40, 0x01));
		EventExtractQueryRes query = events.await(EventExtractQueryRes.class);
		assertEquals(40, query.getPrecent());
		assertEquals(1, query.getExtractFlag());

		deliver(0x55, bytes(0x13, 0x01));
		assertEquals(1, events.await(EventSetTopLightRes.class).getResult());
	}

	@Test
	public void terminalParametersByKind() throws Exception {
		byte[] name = gbk("李四");
		// After 1, 1 each parameter is a length, an ID and a value, with the length counting the
		// ID. 0x24 with 01 2C is the short 300, 0x45 holds text, and 0x07 with 00 01 00 00 is the
		// int 65536. 0x21 and 0x22 fill the driver's name and certificate, and 0x20 with BCD 12 34
		// 56 fills the code "123456".
		deliver(0xC2, concat(bytes(1, 1), bytes(3, 0x24, 0x01, 0x2C), bytes(5, 0x45), "abcd".getBytes(),
				bytes(5, 0x07, 0x00, 0x01, 0x00, 0x00), bytes(name.length + 1, 0x21), name,
				bytes(5, 0x22), "C123".getBytes(), bytes(4, 0x20, 0x12, 0x34, 0x56)));
		EventTerminalParamC2 params = events.await(EventTerminalParamC2.class);
		HashMap<Byte, Object> map = params.getParamMap();
		assertEquals((short) 300, map.get((byte) 0x24));
		assertEquals("abcd", map.get((byte) 0x45));
		assertEquals(65536, map.get((byte) 0x07));
		assertEquals("李四", params.getDriverInfo().getDriverName());
		assertEquals("C123", params.getDriverInfo().getDriverVehCertificate());
		assertEquals("123456", params.getDriverInfo().getDriverCode());

		// With no driver parameters present, getDriverInfo is null.
		deliver(0xC2, bytes(1, 1, 3, 0x24, 0x01, 0x2C));
		assertNull(events.await(EventTerminalParamC2.class).getDriverInfo());

		deliver(0xC4, bytes(0x00));
		events.await(EventSetTerminalParamRes.class);
	}
}
