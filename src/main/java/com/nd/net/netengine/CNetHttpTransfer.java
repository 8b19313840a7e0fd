package com.nd.net.netengine;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asynchronous HTTP transfers. Each start call returns a new request id at once and runs the
 * request on its own thread; the events arrive later through the given MessageHandler.
 */
public class CNetHttpTransfer {
	private static CNetHttpTransfer instance;

	/** Ids start at 1, so they never equal an act's unset request id 0. */
	private final AtomicInteger lastId = new AtomicInteger(0);
	/** Transfers from their start until their terminal event is delivered or they are cancelled. */
	private final ConcurrentHashMap<Integer, Transfer> transfers = new ConcurrentHashMap<Integer, Transfer>();
	/** Target file of every netGetFile id, kept after the transfer ends. */
	private final ConcurrentHashMap<Integer, String> filePaths = new ConcurrentHashMap<Integer, String>();
	private volatile boolean useCaches = true;

	private CNetHttpTransfer() {
	}

	public static synchronized CNetHttpTransfer getInstance() {
		if (instance == null) {
			instance = new CNetHttpTransfer();
		}
		return instance;
	}

	/**
	 * POSTs body (an empty POST when null) and fills out with the whole response body.
	 * listener: TransferEventListener, unused (always null).
	 */
	public int netPostGetData(String url, byte[] body, BufferData out, Object listener, MessageHandler handler, Context ctx) {
		// A null body still makes a POST, because start treats any non-null body as POST.
		return start(url, body == null ? new byte[0] : body, out, null, false, handler);
	}

	/** GETs url and fills out with the whole response body. */
	public int netGetData(String url, BufferData out, Object listener, MessageHandler handler, Context ctx) {
		return start(url, null, out, null, false, handler);
	}

	/**
	 * Downloads url to a file. path is the file, or a directory (ending in "/" or existing) to
	 * which the last segment of url is appended; getFilePath(id) gives the file used.
	 * isContinue: append to an existing partial file with a Range request.
	 */
	public int netGetFile(String url, String path, boolean isContinue, Object listener, MessageHandler handler, Context ctx) {
		String file = path;
		if (path != null && url != null && (path.endsWith("/") || new File(path).isDirectory())) {
			// A url ending in "/" gives an empty name, so "download" is used; e.g. a url ending in
			// /b.zip with path "dl/" gives "dl/b.zip".
			String name = url.substring(url.lastIndexOf('/') + 1);
			if (name.length() == 0) {
				name = "download";
			}
			file = path + (path.endsWith("/") ? "" : "/") + name;
		}
		// A null path becomes "", so the request still counts as a download and reports FILE_ERROR
		// when the file is opened.
		return start(url, null, null, file == null ? "" : file, isContinue, handler);
	}

	/**
	 * Stops the transfer with this id if it is still running and drops all its later events.
	 * The handler argument is not needed; unknown or finished ids are ignored.
	 */
	public void netCancelTransfer(int id, MessageHandler handler) {
		Transfer t = transfers.remove(id);
		if (t == null) {
			return;
		}
		// The read loop, post and accept all check this flag, so queued and later events are
		// dropped and the worker stops after its current read.
		t.cancelled = true;
		final HttpURLConnection conn = t.conn;
		if (conn != null) {
			// disconnect may touch the network, so it is kept off the caller's (often UI) thread
			new Thread(new Runnable() {
				public void run() {
					try {
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/** The file of a netGetFile id (also after it ended or was cancelled), else null. */
	public String getFilePath(int id) {
		return filePaths.get(id);
	}

	/** The connection of a request that is still running, else null. */
	public HttpURLConnection getHttpURLConnectionByMap(int id) {
		Transfer t = transfers.get(id);
		return t == null ? null : t.conn;
	}

	/** Whether later requests may use caches (URLConnection.setUseCaches). */
	public void setCacheHeaderFields(boolean use) {
		useCaches = use;
	}

	private int start(String url, byte[] body, BufferData out, String file, boolean isContinue, MessageHandler handler) {
		final Transfer t = new Transfer(lastId.incrementAndGet(), body, out, file, handler);
		if (file != null) {
			filePaths.put(t.id, file);
			File f = new File(file);
			if (isContinue && f.isFile()) {
				// resumeFrom stays 0 when the file is missing, so the download starts from the
				// beginning.
				t.resumeFrom = f.length();
			}
		}
		try {
			// no network access yet: the worker connects
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(ConstantParam.connectTimeout);
			conn.setReadTimeout(ConstantParam.readTimeout);
			conn.setUseCaches(useCaches);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(body.length);
			}
			if (t.resumeFrom > 0) {
				conn.setRequestProperty("Range", "bytes=" + t.resumeFrom + "-");
			}
			t.conn = conn;
		} catch (Exception e) {
			// A bad url is not thrown to the caller; the worker reports it as PARM_ERROR through
			// onBuildConnect.
			t.startError = e;
		}
		// The transfer is registered before its thread starts, so an immediate cancel or an early
		// terminal event finds it.
		transfers.put(t.id, t);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				runTransfer(t);
			}
		}, "CNetHttpTransfer-" + t.id);
		thread.setDaemon(true);
		thread.start();
		return t.id;
	}

	private void runTransfer(Transfer t) {
		HttpURLConnection conn = t.conn;
		int code = Constant.CORRECT;
		Exception error = t.startError;
		if (conn == null) {
			code = Constant.PARM_ERROR;
		} else {
			try {
				conn.connect();
			} catch (SocketTimeoutException e) {
				code = Constant.REQUEST_TIME_OUT;
				error = e;
			} catch (Exception e) {
				code = Constant.CONNECT_ERROR;
				error = e;
			}
		}
		if (code != Constant.CORRECT) {
			if (error != null) {
				error.printStackTrace();
			}
			// A failing connect is the terminal event; no error event follows.
			post(t, MessageHandler.MSG_BUILD_CONNECT, code, 0, 0, null, 0);
			end(t, conn, true);
			return;
		}
		post(t, MessageHandler.MSG_BUILD_CONNECT, Constant.CORRECT, 0, 0, null, 0);

		int step = Constant.CONNECT_ERROR; // error code for a failure of the current step
		boolean failed = true;
		InputStream in = null;
		OutputStream sink = null;
		try {
			if (t.body != null) {
				OutputStream os = conn.getOutputStream();
				os.write(t.body);
				os.close();
			}
			step = Constant.READ_ERROR;
			int status = conn.getResponseCode();
			post(t, MessageHandler.MSG_HTTP_STATUS, status, 0, 0, null, 0);
			// Any status outside 2xx stops here. failed stays true, so finally disconnects the
			// connection.
			if (status < 200 || status > 299) {
				post(t, MessageHandler.MSG_ERROR, Constant.READ_ERROR, 0, 0, new IOException("HTTP status " + status), status);
				return;
			}
			long done = 0;
			long total = -1;
			String length = conn.getHeaderField("Content-Length");
			if (length != null) {
				try {
					total = Long.parseLong(length.trim());
				} catch (NumberFormatException e) {
					total = -1;
				}
			}
			if (t.file != null) {
				step = Constant.FILE_ERROR;
				// Appends only on a 206 answer. A plain 200 to a Range request carries the whole
				// file, which then overwrites the partial one.
				boolean append = t.resumeFrom > 0 && status == HttpURLConnection.HTTP_PARTIAL;
				if (append) {
					done = t.resumeFrom;
					if (total >= 0) {
						// The Content-Length of a 206 counts only the remaining bytes; e.g. 300
						// bytes on disk plus 700 sent gives a total of 1000.
						total += done;
					}
				}
				File f = new File(t.file);
				File dir = f.getParentFile();
				if (dir != null && !dir.isDirectory()) {
					dir.mkdirs();
				}
				sink = new FileOutputStream(f, append);
			} else {
				// Capacity is capped at 1 MB so a large Content-Length reserves no memory up
				// front; the stream still grows as needed.
				sink = new ByteArrayOutputStream(total > 0 ? (int) Math.min(total, 1 << 20) : 1024);
			}
			step = Constant.READ_ERROR;
			in = conn.getInputStream();
			byte[] buf = new byte[8192];
			int n;
			// The flag is checked before every read, so a cancel stops the loop within one buffer.
			while (!t.cancelled && (n = in.read(buf)) != -1) {
				// step records which side failed: an IOException maps to FILE_ERROR during the
				// write and READ_ERROR during the read.
				step = Constant.FILE_ERROR;
				sink.write(buf, 0, n);
				step = Constant.READ_ERROR;
				done += n;
				progress(t, done, total, false);
			}
			// A cancelled transfer sends nothing more and leaves failed true, so its connection is
			// disconnected.
			if (t.cancelled) {
				return;
			}
			step = Constant.FILE_ERROR;
			sink.close();
			if (t.out != null && sink instanceof ByteArrayOutputStream) {
				t.out.setByteBuffer(((ByteArrayOutputStream) sink).toByteArray());
			}
			// The last progress is sent only now, when the body is stored completely.
			progress(t, done, total, true);
			failed = false;
			// The size is clamped because the listener takes an int.
			post(t, MessageHandler.MSG_COMPLETE, (int) Math.min(done, Integer.MAX_VALUE), 0, 0, null, 0);
		} catch (SocketTimeoutException e) {
			post(t, MessageHandler.MSG_ERROR, Constant.REQUEST_TIME_OUT, 0, 0, e, 0);
		} catch (OutOfMemoryError e) {
			post(t, MessageHandler.MSG_ERROR, Constant.MEMORY_ERROR, 0, 0, new Exception(e), 0);
		} catch (Exception e) {
			post(t, MessageHandler.MSG_ERROR, step, 0, 0, e, 0);
		} finally {
			close(in);
			close(sink);
			end(t, conn, failed);
		}
	}

	/** Sends onProcessUpdate when the percent changes and onSpeedListener at most every 200 ms. */
	private void progress(Transfer t, long done, long total, boolean last) {
		// Once done reaches total, updates wait for the final call, so 100 percent is sent only
		// after the body is stored.
		if (!last && total >= 0 && done >= total) {
			return;
		}
		int percent = -1;
		if (last) {
			percent = 100;
		} else if (total > 0) {
			// e.g. 512 of 2048 bytes gives 25. With an unknown or zero length, no percent is sent
			// before the end.
			percent = (int) (done * 100 / total);
		}
		if (percent >= 0 && percent != t.lastPercent) {
			t.lastPercent = percent;
			post(t, MessageHandler.MSG_PROCESS_UPDATE, percent, 0, 0, null, 0);
		}
		long now = System.nanoTime() / 1000000L;
		if (last || t.lastSpeedTime == Long.MIN_VALUE || now - t.lastSpeedTime >= 200) {
			t.lastSpeedTime = now;
			post(t, MessageHandler.MSG_SPEED, 0, done, total < 0 ? 0 : total, null, 0);
		}
	}

	private void post(Transfer t, int what, int value, long count, long total, Exception e, int httpStatus) {
		if (t.cancelled || t.handler == null) {
			return;
		}
		Event ev = new Event(t, what, value, count, total, e, httpStatus);
		if (!t.handler.sendMessage(t.handler.obtainMessage(what, ev)) && ev.isTerminal()) {
			// the handler's Looper has quit: nothing will deliver the terminal event
			transfers.remove(t.id, t);
		}
	}

	private void end(Transfer t, HttpURLConnection conn, boolean failed) {
		t.conn = null;
		if (conn != null && (failed || t.cancelled)) {
			conn.disconnect();
		}
		// Without a handler no event reaches accept, so the transfer is removed here instead.
		if (t.handler == null) {
			transfers.remove(t.id, t);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Called by MessageHandler on its thread before an event is delivered: false for events of a
	 * cancelled transfer; a terminal event removes the transfer.
	 */
	boolean accept(Event ev) {
		Transfer t = ev.transfer;
		if (t.cancelled) {
			return false;
		}
		if (ev.isTerminal()) {
			transfers.remove(t.id, t);
		}
		return true;
	}

	static class Transfer {
		final int id;
		final byte[] body;
		final BufferData out;
		final String file;
		final MessageHandler handler;
		volatile HttpURLConnection conn;
		volatile boolean cancelled;
		Exception startError;
		long resumeFrom;
		int lastPercent = -1;
		long lastSpeedTime = Long.MIN_VALUE;

		Transfer(int id, byte[] body, BufferData out, String file, MessageHandler handler) {
			this.id = id;
			this.body = body;
			this.out = out;
			this.file = file;
			this.handler = handler;
		}
	}

	static class Event {
		final Transfer transfer;
		final int what;
		final int value;
		final long count;
		final long total;
		final Exception exception;
		/** the failing HTTP status of an error event, else 0 */
		final int httpStatus;

		Event(Transfer transfer, int what, int value, long count, long total, Exception exception, int httpStatus) {
			this.transfer = transfer;
			this.what = what;
			this.value = value;
			this.count = count;
			this.total = total;
			this.exception = exception;
			this.httpStatus = httpStatus;
		}

		boolean isTerminal() {
			return what == MessageHandler.MSG_COMPLETE || what == MessageHandler.MSG_ERROR
					|| (what == MessageHandler.MSG_BUILD_CONNECT && value != Constant.CORRECT);
		}
	}
}
