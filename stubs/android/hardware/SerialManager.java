/*
 * Stand-in for the terminal's vendor serial service (Context.SERIAL_SERVICE), which only the
 * terminal's firmware image provides. It keeps the listeners with the command bytes each one
 * requested, and plays the terminal's side: deliver() hands a frame from the terminal to the
 * listeners that asked for its command byte, and sent() returns what the SDK has sent.
 */
package android.hardware;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SerialManager {
	private final Map<SerialListener, byte[]> mListeners = new LinkedHashMap<SerialListener, byte[]>();
	private final List<byte[]> mSent = new ArrayList<byte[]>();

	public synchronized void requestSerialCodes(SerialListener listener, String portName, byte[] codes) {
		mListeners.put(listener, codes.clone());
	}

	public synchronized void removeSerialCodes(SerialListener listener) {
		mListeners.remove(listener);
	}

	public synchronized void sendSerialCodes(String portName, byte[] data, int count) {
		mSent.add(Arrays.copyOf(data, count));
	}

	/** The terminal's side: sends one whole frame to each listener that requested its command byte. */
	public void deliver(byte[] frame) {
		byte cmd = frame[1] == 0 ? frame[4] : frame[2];
		List<SerialListener> targets = new ArrayList<SerialListener>();
		synchronized (this) {
			for (Map.Entry<SerialListener, byte[]> entry : mListeners.entrySet()) {
				for (byte code : entry.getValue()) {
					if (code == cmd) {
						targets.add(entry.getKey());
						break;
					}
				}
			}
		}
		for (SerialListener listener : targets) {
			listener.onSerialDataReceived((byte) frame.length, frame);
		}
	}

	/** The terminal's side: every frame sent so far, in order. */
	public synchronized List<byte[]> sent() {
		return new ArrayList<byte[]>(mSent);
	}
}
