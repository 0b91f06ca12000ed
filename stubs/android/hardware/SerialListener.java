/*
 * Stand-in for the terminal's vendor serial listener, which only the terminal's firmware image
 * provides. It has the one callback that SerialManagerClient implements.
 */
package android.hardware;

public interface SerialListener {
	void onSerialDataReceived(byte dataLen, byte[] data);
}
