/*
 * Drives CNetHttpTransfer against a loopback HttpServer and records each listener callback as a
 * string in events. A request to a closed port, and one to a path that answers 500, must each end
 * in exactly one terminal event. A request cancelled while the server is still delaying its answer
 * must produce nothing after its connect event.
 */
package com.nd.net.netengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The transfer engine's error and cancel paths: one terminal event per request, or none after cancel. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private HttpServer server;
	private final List<String> events = new ArrayList<String>();
	private MessageHandler handler;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port; url() reads it back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Length -1 sends a 500 with no body.
		server.createContext("/fail", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
		server.createContext("/slow", ex -> {
			try {
				// Holds the answer well past the 300 ms at which the test cancels.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
			byte[] answer = "late".getBytes();
			ex.sendResponseHeaders(200, answer.length);
			OutputStream out = ex.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		handler = new MessageHandler();
		handler.setOnBuildConnectListener((id, state) -> events.add("connect " + state));
		handler.setOnProcessCompleteListener((id, size) -> events.add("complete"));
		handler.setOnProcessErrorListener((id, code, e) -> events.add("error " + code));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void await(long ms) throws InterruptedException {
		// Runs pending main-looper tasks every 20 ms for the given real time, while the transfer
		// works on its own thread.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void eachFailureEndsWithOneEvent() throws Exception {
		int port = server.getAddress().getPort();
		// Stopping the server first makes the connect fail, so a negative connect state is
		// expected.
		server.stop(0);
		CNetHttpTransfer.getInstance().netPostGetData("http://127.0.0.1:" + port + "/x", new byte[] { 1 }, new BufferData(), null, handler, null);
		await(1500);
		assertEquals(1, events.size());
		assertTrue(events.get(0), events.get(0).startsWith("connect -"));

		// Starts a fresh server and handler; the @After method then stops this new server.
		start();
		events.clear();
		CNetHttpTransfer.getInstance().netPostGetData(url("/fail"), null, new BufferData(), null, handler, null);
		await(1500);
		assertEquals("[connect 0, error " + Constant.READ_ERROR + "]", events.toString());
	}

	@Test
	public void cancelStopsTheEvents() throws Exception {
		int id = CNetHttpTransfer.getInstance().netPostGetData(url("/slow"), null, new BufferData(), null, handler, null);
		await(300);
		CNetHttpTransfer.getInstance().netCancelTransfer(id, null);
		// Waits past the slow reply, so any late event would have been recorded.
		await(2000);
		assertEquals("[connect 0]", events.toString());
	}
}
