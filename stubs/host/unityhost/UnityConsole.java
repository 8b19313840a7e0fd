/*
 * Stand-in for the Unity game's side: a console that reads the game's calls from standard
 * input (e.g. `Init`, `LoginByInfo alice@example.com secret1`, `m_loginSdk.doGuestLogin`,
 * `quit`) and prints what the game gets back. `throw <text>` stands for a crash in the game
 * process: an uncaught exception on a new thread. It runs under Robolectric through JUnitCore.
 */
package unityhost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityConsole {

	public static void main(String[] args) throws InterruptedException {
		// Runs outside the launcher's thread group, so that uncaught exceptions reach the
		// default handler the plug-in installs, as on a phone.
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) {
			root = root.getParent();
		}
		final Result[] result = new Result[1];
		Thread runner = new Thread(new ThreadGroup(root, "unity"), new Runnable() {
			public void run() {
				result[0] = JUnitCore.runClasses(UnityConsole.class);
			}
		}, "unity");
		runner.start();
		runner.join();
		for (Failure failure : result[0].getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result[0].wasSuccessful() ? 0 : 1);
	}

	@Test
	public void console() throws Exception {
		GameHost host = new GameHost();
		host.server.addAccount("alice@example.com", "secret1", "Alice");
		System.out.println("account server stand-in at " + host.server.getBaseUrl()
				+ "; MainActivity started. Type a call (e.g. Init), or quit.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		System.out.print("> ");
		System.out.flush();
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			try {
				if (line.trim().startsWith("throw ")) {
					final String text = line.trim().substring(6);
					new Thread(new Runnable() {
						public void run() {
							throw new IllegalStateException(text);
						}
					}, "game").start();
					line = "";
				}
				for (String out : host.call(line)) {
					if (!out.startsWith("GameApp.")) {
						System.out.println(out); // the game's messages print as they arrive
					}
				}
			} catch (InvocationTargetException e) {
				System.out.println("exception: " + e.getCause());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			System.out.print("> ");
			System.out.flush();
		}
		host.close();
	}
}
