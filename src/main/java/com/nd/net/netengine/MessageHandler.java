package com.nd.net.netengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the events of the transfers started with it on its Looper: new MessageHandler() uses
 * the creating thread's Looper, so the listeners run on that thread (e.g. the UI thread).
 * Order per request: onBuildConnect, onHTTPStatus, onProcessUpdate / onSpeedListener, then one
 * terminal event (onProcessComplete, onProcessError, or onBuildConnect with a nonzero state).
 */
public class MessageHandler extends Handler {
	/**
	 * These codes are both Message.what and Event.what; isTerminal relies on COMPLETE, ERROR and a
	 * failed BUILD_CONNECT.
	 */
	static final int MSG_BUILD_CONNECT = 1;
	static final int MSG_HTTP_STATUS = 2;
	static final int MSG_PROCESS_UPDATE = 3;
	static final int MSG_SPEED = 4;
	static final int MSG_COMPLETE = 5;
	static final int MSG_ERROR = 6;

	private OnProcessCompleteListener onProcessCompleteListener;
	private OnBuildConnectListener onBuildConnectListener;
	private OnProcessErrorListener onProcessErrorListener;
	private OnHTTPStatusListener onHTTPStatusListener;
	private OnProcessUpdateListener onProcessUpdateListener;
	private OnSpeedListener onSpeedListener;

	/**
	 * Must be created on a thread that has a Looper, or the Handler constructor throws.
	 */
	public MessageHandler() {
		super();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	/**
	 * Listeners are read on the Looper thread when an event arrives; an event that arrives while
	 * its listener is null is dropped, not replayed.
	 */
	public void setOnProcessCompleteListener(OnProcessCompleteListener listener) {
		onProcessCompleteListener = listener;
	}

	public void setOnBuildConnectListener(OnBuildConnectListener listener) {
		onBuildConnectListener = listener;
	}

	public void setOnProcessErrorListener(OnProcessErrorListener listener) {
		onProcessErrorListener = listener;
	}

	public void setOnHTTPStatusListener(OnHTTPStatusListener listener) {
		onHTTPStatusListener = listener;
	}

	public void setOnProcessUpdateListener(OnProcessUpdateListener listener) {
		onProcessUpdateListener = listener;
	}

	public void setOnSpeedListener(OnSpeedListener listener) {
		onSpeedListener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that carry no transfer Event, such as other sendMessage calls, are ignored.
		if (!(msg.obj instanceof CNetHttpTransfer.Event)) {
			return;
		}
		CNetHttpTransfer.Event ev = (CNetHttpTransfer.Event) msg.obj;
		// Drops events of cancelled transfers; forgets the transfer on its terminal event.
		if (!CNetHttpTransfer.getInstance().accept(ev)) {
			return;
		}
		int id = ev.transfer.id;
		// Every listener is optional. An event without a listener is still consumed, so a terminal
		// event still forgets the transfer.
		switch (msg.what) {
		case MSG_BUILD_CONNECT:
			if (onBuildConnectListener != null) {
				onBuildConnectListener.onBuildConnect(id, ev.value);
			}
			break;
		case MSG_HTTP_STATUS:
			if (onHTTPStatusListener != null) {
				onHTTPStatusListener.onHTTPStatus(id, ev.value);
			}
			break;
		case MSG_PROCESS_UPDATE:
			if (onProcessUpdateListener != null) {
				onProcessUpdateListener.onProcessUpdate(id, ev.value);
			}
			break;
		case MSG_SPEED:
			if (onSpeedListener != null) {
				onSpeedListener.onSpeedListener(id, ev.count, ev.total);
			}
			break;
		case MSG_COMPLETE:
			if (onProcessCompleteListener != null) {
				onProcessCompleteListener.onProcessComplete(id, ev.value);
			}
			break;
		case MSG_ERROR:
			// A failing HTTP status outside 200..400 has already been reported as a failure by an
			// HTTP status listener (the acts check that range), so it is not reported twice.
			if (ev.httpStatus != 0 && onHTTPStatusListener != null
					&& (ev.httpStatus < 200 || ev.httpStatus > 400)) {
				break;
			}
			if (onProcessErrorListener != null) {
				onProcessErrorListener.onProcessError(id, ev.value, ev.exception);
			}
			break;
		default:
			break;
		}
	}

	public interface OnProcessCompleteListener {
		/** size: number of body bytes received */
		void onProcessComplete(int reqId, int size);
	}

	public interface OnBuildConnectListener {
		/** state: 0 connected, else a Constant error code (then no further event follows) */
		void onBuildConnect(int reqId, int state);
	}

	public interface OnProcessErrorListener {
		/** code: a Constant error code */
		void onProcessError(int reqId, int code, Exception e);
	}

	public interface OnHTTPStatusListener {
		void onHTTPStatus(int reqId, int status);
	}

	public interface OnProcessUpdateListener {
		/** percent: 0..100, only when the body length is known (100 always at the end) */
		void onProcessUpdate(int reqId, int percent);
	}

	public interface OnSpeedListener {
		/** fileSize: total bytes, 0 when unknown */
		void onSpeedListener(int reqId, long downCount, long fileSize);
	}
}
