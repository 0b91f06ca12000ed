/*
 * Buffers incoming packets in a synchronized list and decodes them in arrival order on a
 * background thread named ReceiveMsg. AddPackage appends to the list. Nothing is decoded until
 * onStart has run; the thread then hands each packet to ProtocolDecoder.dealCmd.
 */
package com.selreza.sdk.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 类名称：ReceiveProcess 
 * 类描述：解析收递的数据包，并且缓冲到队列
 */
public class ReceiveProcess {

	private List<DataInfo> dataQueue;
	private Thread checkThread = null;
	private ProtocolDecoder mProtocolDecoder;

	public ReceiveProcess() {
		if (dataQueue == null) {
			// The serial service adds from its own thread while the decoding thread reads and removes.
			dataQueue = Collections.synchronizedList(new ArrayList<DataInfo>());
		}
		if (mProtocolDecoder == null) {
			mProtocolDecoder = new ProtocolDecoder();
		}

	}

	public void onStart() {
		try {
			checkThread = new Thread(checkQueue);
			checkThread.setName("ReceiveMsg");
			checkThread.start();
		} catch (Exception e) {
		}
	}

	Runnable checkQueue = new Runnable() {
		public void run() {
			// Each packet stays at the head while dealCmd runs and is removed only afterwards;
			// null entries are dropped. The thread sleeps 10 ms only when at most one packet was
			// queued, so a backlog drains without pauses. Exceptions are swallowed, so the loop
			// never exits.
			while (true) {
				try {
					int s = dataQueue.size();
					if (s > 0) {
						DataInfo dataInfo = dataQueue.get(0);
						if (dataInfo == null) {
							dataQueue.remove(0);
							continue;

						}
						mProtocolDecoder.dealCmd(dataInfo);
						dataQueue.remove(0);

					}
					if (s <= 1) {
						Thread.sleep(10L);
					}

				} catch (Exception e) {

				}
			}
		}
	};

	public void AddPackage(DataInfo dataInfo) {
		dataQueue.add(dataInfo);
	}

}
