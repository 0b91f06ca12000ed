/*
 * Checks the serial link in both directions. Frames from the terminal reach the decoder until
 * exit(), and a long frame is decoded by the command at byte 4. Call, SMS, parameter-query and
 * register commands leave the SDK as exact frames, each closed by its XOR byte.
 */
package com.selreza.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selreza.sdk.event.EventHangUpCall0x54;
import com.selreza.sdk.event.EventInCall0X56;
import com.selreza.sdk.event.EventRegisterResponse;
import com.selreza.sdk.protocol.CmdConstant;

import org.junit.Test;

import java.lang.reflect.Field;

public class SerialLinkTest extends TerminalTestCase {

	@Test
	public void framesFromTheTerminalReachTheDecoderUntilExit() throws Exception {
		deliver(0x54, new byte[0]);
		events.await(EventHangUpCall0x54.class);

		// After exit() a delivered frame posts nothing, so the link no longer feeds the decoder.
		sdk.exit();
		try {
			deliver(0x54, new byte[0]);
			events.assertNone(EventHangUpCall0x54.class);
		} finally {
			// The next test starts the SDK anew, as an app that starts again would.
			Field instance = YwSdkManager.class.getDeclaredField("mYwSdkManager");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void longFormFrameIsDecodedByItsCommandAtByteFour() throws Exception {
		// A length byte of 0x00 switches to the long form: two length bytes (0x0004, the command
		// plus three digits), then the command 0x56.
		TERMINAL.deliver(withXor(bytes(0xAA, 0x00, 0x00, 0x04, 0x56, '1', '2', '3')));
		assertEquals("123", events.await(EventInCall0X56.class).getPhoneNum());
	}

	@Test
	public void callCommandsAreSentAsFrames() throws Exception {
		sdk.dailCall("110");
		sdk.hangUpCall();
		sdk.linkCall();
		// Each length byte counts the command and the body: "110" makes 4, a bare 0xF3 makes 1.
		assertArrayEquals(withXor(bytes(0xAA, 0x04, 0xE8, '1', '1', '0')), sent().get(0));
		assertArrayEquals(withXor(bytes(0xAA, 0x01, 0xF3)), sent().get(1));
		assertArrayEquals(withXor(bytes(0xAA, 0x02, 0xF2, 0x01)), sent().get(2));
	}

	@Test
	public void messageIsSentWithNumberMarkerAndUtf16Text() throws Exception {
		sdk.sendMessage("110", "hi");
		// 0x03 is the number length and 0x01 the marker, followed by the text in UTF-16
		// big-endian.
		assertArrayEquals(withXor(bytes(0xAA, 0x0A, 0xF6, 0x03, '1', '1', '0', 0x01, 0x00, 'h', 0x00, 'i')),
				sent().get(0));
	}

	@Test
	public void terminalParameterQueryCarriesItsArguments() throws Exception {
		sdk.queryTerminalParam(bytes(0x21, 0x22));
		assertArrayEquals(withXor(bytes(0xAA, 0x05, 0xC2, 0x00, 0x00, 0x21, 0x22)), sent().get(0));
	}

	@Test
	public void registerFrameIsSentAndItsAnswerPosted() throws Exception {
		CmdConstant.GainDeviceConfigurationFor1571(app);
		sdk.sendCmd(CmdConstant.RegisterCmd);
		CmdConstant.GainDeviceConfiguration(app);
		sdk.sendCmd(CmdConstant.RegisterCmd);
		byte[] register = bytes(0xAA, 0x0F, 0xF0, 0x00, 0x15, 0x71, 0x01, 0x00, 0x30, 0x00, 0xFF, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x37);
		// The two configuration calls give different register frames, which differ only at byte 5:
		// 0x71 for the first and 0x73 for the second.
		assertArrayEquals(withXor(register), sent().get(0));
		register[5] = 0x73;
		assertArrayEquals(withXor(register), sent().get(1));

		// Body bytes 8 and 9 become the time zone hours and minutes.
		deliver(0xF0, bytes(0, 0, 0, 0, 0, 0, 0, 0, 8, 30));
		EventRegisterResponse response = events.await(EventRegisterResponse.class);
		assertEquals(8, response.getTimeZone());
		assertEquals(30, response.getTimeZoneMin());
	}
}
