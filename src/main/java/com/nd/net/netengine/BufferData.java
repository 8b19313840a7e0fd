package com.nd.net.netengine;

/**
 * Receives the whole response body of one request. The engine fills it before
 * onProcessComplete; it stays readable after netCancelTransfer.
 */
public class BufferData {
	/**
	 * volatile because the worker thread writes the body and the handler's thread reads it.
	 */
	private volatile byte[] byteBuffer;

	/** The response body, or null while the request has not completed. */
	public byte[] getByteBuffer() {
		return byteBuffer;
	}

	void setByteBuffer(byte[] data) {
		byteBuffer = data;
	}
}
