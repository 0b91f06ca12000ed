package com.selreza.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.hardware.SerialManager;

import com.selreza.sdk.event.EventDownLoadProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * Starts the SDK as an app does, on the terminal stand-in, and records what it posts and sends.
 */
@RunWith(TerminalTestRunner.class)
public abstract class TerminalTestCase {
	/** The SDK keeps the serial service of its first context, so one stand-in serves the whole run. */
	protected static final SerialManager TERMINAL = new SerialManager();

	/**
	 * Collects everything the SDK posts on the default EventBus during one test.
	 */
	protected final Events events = new Events();
	protected Application app;
	protected YwSdkManager sdk;
	/**
	 * TERMINAL lives for the whole run, so frames sent by earlier tests are skipped from this
	 * count on.
	 */
	private int sentBefore;

	@Before
	public void startSdk() {
		app = RuntimeEnvironment.getApplication();
		ShadowContextImpl context = Shadow.extract(app.getBaseContext());
		context.setSystemService(Context.SERIAL_SERVICE, TERMINAL);
		sdk = YwSdkManager.getInstants(app);
		EventBus.getDefault().register(events);
		sentBefore = TERMINAL.sent().size();
	}

	@After
	public void stopEvents() {
		// Each test has its own Events, and an old one left registered would keep collecting
		// events.
		EventBus.getDefault().unregister(events);
	}

	/** A short frame: AA, length, command, body, XOR of all before it. */
	protected static byte[] frame(int cmd, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0xAA);
		// The length counts the command and body, so a body over 254 bytes no longer fits the
		// byte.
		out.write(body.length + 1);
		out.write(cmd);
		out.write(body, 0, body.length);
		return withXor(out.toByteArray());
	}

	protected static byte[] withXor(byte[] bytes) {
		// Appends the XOR of every byte, the head included. For example, AA 01 F3 gets 58.
		byte[] result = Arrays.copyOf(bytes, bytes.length + 1);
		for (byte b : bytes) {
			result[bytes.length] ^= b;
		}
		return result;
	}

	protected static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = (byte) values[i];
		}
		return result;
	}

	protected static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	/** Text in a zero-padded field of the given width. */
	protected static byte[] field(String text, int width) {
		// Longer text is cut, shorter text is padded with zeros. It uses the platform charset.
		return Arrays.copyOf(text.getBytes(), width);
	}

	protected void deliver(int cmd, byte[] body) {
		TERMINAL.deliver(frame(cmd, body));
	}

	/** A frame of the certificate channel, wrapped in 0xB8. */
	protected void deliverWrapped(byte[] inner) {
		// The inner frame follows the two bytes 00 32.
		deliver(0xB8, concat(bytes(0x00, 0x32), inner));
	}

	/** One 0x8F packet of a download (0x02 certificate, 0x06 ad): media ID, session, total, current, needRsp, data. */
	protected void deliverPacket(int subCmd, String mediaId, int session, int total, int current, int needRsp,
			byte[] data) {
		// Session is a single byte. Total, current and data length are two bytes, high byte first.
		deliverWrapped(frame(0x8F, concat(bytes(subCmd), field(mediaId, 14), bytes(0, session, total >> 8, total,
				current >> 8, current, needRsp, data.length >> 8, data.length), data)));
	}

	/** Waits for a download's result, passing over its progress events. */
	protected EventDownLoadProgress awaitDownloadResult() throws InterruptedException {
		EventDownLoadProgress progress;
		do {
			progress = events.await(EventDownLoadProgress.class);
		} while (progress.getResult() == 0);
		return progress;
	}

	/** Waits for the n-th 0xB7 reply carrying the inner frame 8F and this sub command. */
	protected byte[] awaitReply(int subCmd, int n) throws InterruptedException {
		for (int i = 1;; i++) {
			byte[] frame = awaitSent(i);
			// With the same 00 32 prefix the inner frame starts at byte 5, so byte 7 is its
			// command and byte 8 its sub command. n drops only on a match, so it counts matching
			// replies.
			if ((frame[2] & 0xff) == 0xB7 && (frame[7] & 0xff) == 0x8F && (frame[8] & 0xff) == subCmd && --n == 0) {
				return frame;
			}
		}
	}

	/** The frames the SDK has sent during this test. */
	protected List<byte[]> sent() {
		List<byte[]> all = TERMINAL.sent();
		return all.subList(sentBefore, all.size());
	}

	/** Waits for the n-th frame (from 1) that the SDK sends during this test. */
	protected byte[] awaitSent(int n) throws InterruptedException {
		// Gives up after 10 seconds. fail throws, which ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (sent().size() < n) {
			if (System.currentTimeMillis() > end) {
				fail("the SDK sent " + sent().size() + " frames, not " + n);
			}
			Thread.sleep(10);
		}
		return sent().get(n - 1);
	}

	public static class Events {
		private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

		/**
		 * EventBus delivers every event type to a method taking Object. The queue takes events
		 * from any posting thread.
		 */
		public void onEvent(Object event) {
			queue.add(event);
		}

		/** The next posted event of this type; others before it are passed over. */
		public <T> T await(Class<T> type) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			// One 10-second deadline covers all polls. An event of another type is removed and
			// lost, so waits must come in posting order.
			for (long left = 10000; left > 0; left = end - System.currentTimeMillis()) {
				Object event = queue.poll(left, TimeUnit.MILLISECONDS);
				// A timed-out poll returns null, which isInstance rejects.
				if (type.isInstance(event)) {
					return type.cast(event);
				}
			}
			fail("no " + type.getSimpleName() + " was posted");
			// fail always throws, so this return is only there for the return type.
			return null;
		}

		public void assertNone(Class<?> type) throws InterruptedException {
			// Looks at the queue without removing anything, so events taken by earlier waits are
			// not checked and the rest stay for later waits.
			Thread.sleep(300);
			for (Object event : queue) {
				assertFalse("posted " + event, type.isInstance(event));
			}
		}
	}
}
