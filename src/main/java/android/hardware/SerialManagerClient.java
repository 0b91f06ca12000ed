package android.hardware;

import android.content.Context;

/** Accepts serial data and sends serial data if necessary */
public class SerialManagerClient {
	private SerialManager mSerialManager;
	
	public SerialManagerClient(Context context) {
		// Null when the serial service is absent; every call then becomes a no-op.
		mSerialManager = (SerialManager) context.getSystemService(Context.SERIAL_SERVICE);
	}
	
	/**
	 * request serial data codes return
	 * @param listener
	 * @param portName
	 * @param codes
	 */
	public void requestSerialCodes(SerialClientListener listener, String portName, byte[] codes) {
		// A second request before removeSerialCodes is refused, so only one listener is registered
		// per client.
		if (listener == null || mIsRequested) {
			throw new IllegalArgumentException("listener is null or call requestSerialCodes again but dit't call removeSerialCodes");
		}
		mSerialClientListener = listener;
		if (mSerialManager != null) {
			// mIsRequested is set only when a manager exists, so without the serial service a
			// second request is not rejected.
			mSerialManager.requestSerialCodes(mSerialListener, portName, codes);
			mIsRequested = true;
		}
	}
	
	/**
	 * if you don't need this serial data any more, you must call this method
	 */
	public void removeSerialCodes() {
		// Clearing the listener first means any data arriving during removal is dropped by
		// mSerialListener rather than delivered.
		mIsRequested = false;
		mSerialClientListener = null;
		if (mSerialManager != null) {
			mSerialManager.removeSerialCodes(mSerialListener);
		}
	}
	
	/**
	 * send data through serial port, you can send any data you want
	 * @param portName   serial port name
	 * @param cmdCodes	 send data buffer
	 * @param count		 send data count at the max cmdCodes.length
	 */
	public void sendSerialCodes(String portName, byte[] cmdCodes, int count) {
		if (mSerialManager != null) {
			mSerialManager.sendSerialCodes(portName, cmdCodes, count);
		}
	}
	
	//-------------------------
	private boolean mIsRequested = false;
	private SerialClientListener mSerialClientListener;
	
	public interface SerialClientListener {
		void onSerialDataReceived(byte dataLen, byte[] data);
	}
	
	/**
	 * Single bridge registered with the manager; it forwards to whatever client listener is
	 * current, so swapping listeners needs no re-registration.
	 */
	SerialListener mSerialListener = new SerialListener() {
		
		@Override
		public void onSerialDataReceived(byte dataLen, byte[] data) {
			if (mSerialClientListener != null) {
				mSerialClientListener.onSerialDataReceived(dataLen, data);
			}
		}
	};
}
