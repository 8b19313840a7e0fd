package com.nd.hwsdk;

/** A CallbackListener that keeps what the SDK hands back, for the tests. */
public class Reply<T> extends CallbackListener<T> {
	public boolean called;
	public int code;
	public T value;

	@Override
	public void callback(int code, T value) {
		this.called = true;
		this.code = code;
		this.value = value;
	}
}
