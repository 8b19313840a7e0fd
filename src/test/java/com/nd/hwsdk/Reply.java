package com.nd.hwsdk;

import static org.junit.Assert.assertTrue;

import unityhost.GameHost;

/** A CallbackListener that keeps what the SDK hands back, for the tests. */
public class Reply<T> extends CallbackListener<T> {
	/**
	 * called separates a real answer from the defaults (code 0, null value). Only the latest
	 * callback is kept.
	 */
	public boolean called;
	public int code;
	public T value;

	@Override
	public void callback(int code, T value) {
		this.called = true;
		this.code = code;
		this.value = value;
	}

	/** Lets the host settle, then checks that the SDK answered; this reply. */
	public Reply<T> settled(GameHost host) throws InterruptedException {
		host.settle();
		assertTrue("no answer", called);
		return this;
	}
}
