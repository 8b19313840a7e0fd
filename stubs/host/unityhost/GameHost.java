/*
 * Stand-in for the Unity game that hosts the plug-in: it starts the account-server stand-in,
 * points the SDK at it, launches MainActivity under Robolectric and makes the game's calls
 * by name, the way Unity calls a Java plug-in. Used by the console (UnityConsole) and the tests.
 */
package unityhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.unity3d.player.UnityPlayer;
import com.welvevio.ndhaiwai.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import accountserver.ServerState;

public class GameHost {
	/** Longest wait for one call's results, and how long nothing may happen before it counts as done. */
	private static final long MAX_WAIT_MS = 20000, QUIET_MS = 1200;

	/** One server for the whole run: the SDK keeps its session state in static fields. */
	private static AccountServer shared;
	public final AccountServer server;
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/** The SDK screens launched by launchStarted, for closeScreens. */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private int seenMessages, seenToasts, seenDialogs, seenLogs;
	private String lastClip;

	public GameHost() throws Exception {
		if (shared == null) {
			shared = new AccountServer();
			shared.start();
		}
		server = shared;
		Constant.mainUrl = server.getBaseUrl();
		Constant.mainPayUrl = server.getBaseUrl();
		// a new start has no SDK screen open (the SDK keeps its screen host in a static field)
		UtilControlView.setControlCenter(null);
		setUpDevice();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		take();
	}

	/** The simulated phone: its identifiers, the permissions the user granted, its mounted storage, the app's signing certificate. */
	private static void setUpDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId("490154203237518");
		phone.setSubscriberId("310150123456789");
		phone.setSimSerialNumber("89014103211118510720");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:5e:10:00:01");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] { new Signature("3082010a0282010100c0ffee") };
	}

	public void close() {
		server.stop();
		shared = null;
	}

	/**
	 * Makes one call as the game does: "Method arg..." on MainActivity, or "field.Method arg..."
	 * on one of its public fields. Returns the lines it printed: the return value, each message
	 * the game received, each dialog or toast text.
	 */
	public List<String> call(String line) throws Exception {
		List<String> words = split(line);
		if (words.isEmpty()) {
			settle();
			return take();
		}
		Object target = activity;
		String name = words.get(0);
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			Field field = target.getClass().getField(name.substring(0, dot));
			target = field.get(target);
			name = name.substring(dot + 1);
		}
		Method method = find(target.getClass(), name, words.size() - 1);
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			args[i] = convert(words.get(i + 1), types[i]);
		}
		Object result = method.invoke(target, args);
		settle();
		List<String> out = new ArrayList<String>();
		if (method.getReturnType() != void.class) {
			out.add("=> " + result);
		}
		out.addAll(take());
		return out;
	}

	/**
	 * Logs the account in as the game does (LoginByInfo), first adding it with the password
	 * secret1 and this nick name when the server doesn't know it; fails unless the game hears of the login.
	 */
	public ServerState.Account login(String email, String nickName) throws Exception {
		ServerState.Account account = server.getState().findAccount(email);
		if (account == null) {
			account = server.addAccount(email, "secret1", nickName);
		}
		List<String> out = call("LoginByInfo " + email + " secret1");
		if (!out.contains("GameApp.OnLoginSucceeded(0)") || !Commplatform.getInstance().isLogined()) {
			throw new AssertionError("login of " + email + " failed: " + out);
		}
		return account;
	}

	/**
	 * Settles, then launches the activity the SDK last asked to start, as the phone would (kept
	 * for closeScreens); fails when it started none.
	 */
	public Activity launchStarted() throws Exception {
		settle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("the SDK started no activity");
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		settle();
		return screen.get();
	}

	/**
	 * Closes (destroys) the screens launchStarted launched, oldest first, as the phone does when
	 * they are left: the SDK then drops its screen host and hands pending results to their callers.
	 */
	public void closeScreens() {
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
		screens.clear();
	}

	/**
	 * The phone's browser for the stand-in's pages (WebViews load nothing under Robolectric): the
	 * body of a GET on the URL, or of a POST when body is given; a bare path goes to the server.
	 * Fails unless the answer is 200.
	 */
	public byte[] fetch(String url, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("/") ? server.getBaseUrl() + url : url)
				.openConnection();
		connection.setInstanceFollowRedirects(false);
		if (body != null) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		if (connection.getResponseCode() != 200) {
			throw new AssertionError(url + " answered " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** Runs the main looper until nothing new has happened for a while (background threads included). */
	public void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + MAX_WAIT_MS;
		long quietSince = System.currentTimeMillis();
		int lastCount = -1;
		while (System.currentTimeMillis() < end) {
			ShadowLooper main = shadowOf(Looper.getMainLooper());
			boolean busy = !main.isIdle();
			try {
				// the simulated clock follows the real one, so delayed tasks come due
				main.idleFor(Duration.ofMillis(20));
			} catch (RuntimeException e) {
				// as on a phone, an exception in a main-thread task goes to the default handler
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), e);
			}
			int count = UnityPlayer.sentMessages.size() + ShadowToast.shownToastCount() + ShadowDialog.getShownDialogs().size();
			if (busy || count != lastCount) {
				quietSince = System.currentTimeMillis();
				lastCount = count;
			} else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/** The game messages, toasts, dialogs, clipboard text and plug-in log lines since the last call. */
	public List<String> take() {
		List<String> out = new ArrayList<String>();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WelveVio");
		for (; seenLogs < logs.size(); seenLogs++) {
			out.add("log: " + logs.get(seenLogs).msg);
		}
		List<String> messages = UnityPlayer.sentMessages;
		synchronized (messages) {
			out.addAll(messages.subList(seenMessages, messages.size()));
			seenMessages = messages.size();
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; seenToasts < toasts.size(); seenToasts++) {
			out.add("toast: " + text(toasts.get(seenToasts)));
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; seenDialogs < dialogs.size(); seenDialogs++) {
			Dialog dialog = dialogs.get(seenDialogs);
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				CharSequence title = shadow.getTitle();
				out.add("dialog: " + (title == null || title.length() == 0 ? "" : title + ": ") + shadow.getMessage());
			} else {
				out.add("dialog: " + dialog.getClass().getSimpleName());
			}
		}
		ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		CharSequence clipText = clip == null ? null : clip.getItemAt(0).getText();
		if (clipText != null && !clipText.toString().equals(lastClip)) {
			lastClip = clipText.toString();
			out.add("clipboard: " + lastClip);
		}
		return out;
	}

	private static CharSequence text(Toast toast) {
		try {
			Object shadow = Shadow.extract(toast);
			Field field = shadow.getClass().getDeclaredField("text");
			field.setAccessible(true);
			return (CharSequence) field.get(shadow);
		} catch (Exception e) {
			return ShadowToast.getTextOfLatestToast();
		}
	}

	private static Method find(Class<?> type, String name, int arity) throws NoSuchMethodException {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == arity) {
				return method;
			}
		}
		throw new NoSuchMethodException(name + " with " + arity + " argument(s)");
	}

	private static Object convert(String word, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(word);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(word);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(word);
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(word);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(word);
		}
		return word;
	}

	/** Splits a typed line into words; double quotes keep spaces inside one word. */
	static List<String> split(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = null;
		boolean quoted = false;
		for (char c : line.trim().toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (word == null) {
					word = new StringBuilder();
				}
			} else if (Character.isWhitespace(c) && !quoted) {
				if (word != null) {
					words.add(word.toString());
					word = null;
				}
			} else {
				if (word == null) {
					word = new StringBuilder();
				}
				word.append(c);
			}
		}
		if (word != null) {
			words.add(word.toString());
		}
		return words;
	}
}
