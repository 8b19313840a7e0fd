package com.nd.hwsdk.util.analy;

import android.app.Activity;
import android.content.Context;

import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.util.analy.entry.EntryCHGButtonClickEvent;
import com.nd.hwsdk.util.analy.entry.EntryLOGButtonClickEvent;
import com.nd.hwsdk.util.analy.entry.EntryPAYButtonClickEvent;
import com.nd.hwsdk.util.analy.entry.EntryREGButtonClickEvent;
import com.nd.hwsdk.util.analy.event.CHGButtonClickEvent;
import com.nd.hwsdk.util.analy.event.LOGButtonClickEvent;
import com.nd.hwsdk.util.analy.event.PAYButtonClickEvent;
import com.nd.hwsdk.util.analy.event.REGButtonClickEvent;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Click analytics: the screens record button clicks (register, login, recharge, pay; the code
 * names the button), which wait in NdBufferData until a post uploads them to the stats server
 * on a background thread. A failed upload keeps the events for the next post; nothing is
 * retried meanwhile, and nothing is sent when the stats host cannot be resolved.
 */
public class Analytics {

	private static final String TAG = "91Analytics";

	private static Analytics instance = null;

	/** App id, sent in the upload header */
	int mAppId;

	private String mImei = null;

	/**
	 * Read and written only under synchronized(this).
	 */
	private boolean mPosting = false;

	private Analytics() {
	}

	public static synchronized Analytics getInstance() {
		if (instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	/**
	 * The app key is not part of the upload.
	 */
	public void init(Context ctx, String appKey, int appId) {
		if (ctx != null) {
			// The application context is kept rather than the activity, so holding it keeps no
			// activity alive.
			Constant.appContext = ctx.getApplicationContext();
		}
		mAppId = appId;
	}

	// 注册入口点击
	public void REGButtonClickEvent(Activity activity, String code) {
		if (!ready(activity)) {
			return;
		}
		EntryREGButtonClickEvent event = new EntryREGButtonClickEvent();
		event.IMEI = getImei();
		event.PhoneNum = ConstantParam.phoneNum;
		event.ItemName = code;
		event.SendTime = System.currentTimeMillis();
		NdBufferData.addREGButtonClickEvent(event);
	}

	// 登录入口点击
	public void LOGButtonClickEvent(Activity activity, String code) {
		if (!ready(activity)) {
			return;
		}
		EntryLOGButtonClickEvent event = new EntryLOGButtonClickEvent();
		event.IMEI = getImei();
		event.PhoneNum = ConstantParam.phoneNum;
		event.ItemName = code;
		event.SendTime = System.currentTimeMillis();
		NdBufferData.addLOGButtonClickEvent(event);
	}

	// 支付
	public void PAYButtonClickEvent(Context ctx, String code) {
		addPay(ctx, code, null);
	}

	/**
	 * From the pay web page: item is its ItemName, element its Sender.
	 */
	public void PAYButtonClickEvent(Activity activity, String item, String element) {
		addPay(activity, item, element);
	}

	// 充值
	public void CHGButtonClickEvent(Activity activity, String item, String element) {
		if (!ready(activity)) {
			return;
		}
		EntryCHGButtonClickEvent event = new EntryCHGButtonClickEvent();
		event.IMEI = getImei();
		event.PhoneNum = ConstantParam.phoneNum;
		event.ItemName = item;
		event.Sender = element;
		event.SendTime = System.currentTimeMillis();
		NdBufferData.addCHGButtonClickEvent(event);
	}

	/**
	 * Uploads every waiting event.
	 */
	public void postButtonClickEvent() {
		post(false);
	}

	/**
	 * Uploads the waiting pay events.
	 */
	public void postPAYClickEvent() {
		post(true);
	}

	private void addPay(Context ctx, String item, String sender) {
		if (!ready(ctx)) {
			return;
		}
		EntryPAYButtonClickEvent event = new EntryPAYButtonClickEvent();
		event.IMEI = getImei();
		event.PhoneNum = ConstantParam.phoneNum;
		event.ItemName = item;
		event.sender = sender;
		event.SendTime = System.currentTimeMillis();
		NdBufferData.addPAYButtonClickEvent(event);
	}

	/**
	 * Events are kept once a context is known (init, or the caller's).
	 */
	private boolean ready(Context ctx) {
		if (Constant.appContext == null && ctx != null) {
			Constant.appContext = ctx.getApplicationContext();
		}
		// Without any context, events are dropped, not buffered.
		return Constant.appContext != null;
	}

	private String getImei() {
		// Looked up once. The MAC without colons is used when reading the IMEI throws. An empty
		// result counts as none, so the lookup runs again next time.
		if (mImei == null) {
			try {
				mImei = PhoneProperty.getIMEI();
			} catch (Exception e) {
				// no phone permission
				try {
					mImei = PhoneProperty.getNoColonMac();
				} catch (Exception e1) {
				}
			}
			if (mImei != null && mImei.length() == 0) {
				mImei = null;
			}
		}
		return mImei;
	}

	private static boolean isEmpty(List<?> list) {
		synchronized (list) {
			return list.isEmpty();
		}
	}

	private void post(boolean payOnly) {
		Context ctx = Constant.appContext;
		if (ctx == null) {
			return;
		}
		final List<NdProtocol> actions = new ArrayList<NdProtocol>();
		// A pay-only post leaves register, login and recharge events for the next full post.
		if (!payOnly) {
			if (!isEmpty(NdBufferData.getREGButtonClickEvent())) {
				actions.add(new REGButtonClickEvent(ctx));
			}
			if (!isEmpty(NdBufferData.getLOGButtonClickEvent())) {
				actions.add(new LOGButtonClickEvent(ctx));
			}
			if (!isEmpty(NdBufferData.getCHGButtonClickEvent())) {
				actions.add(new CHGButtonClickEvent(ctx));
			}
		}
		if (!isEmpty(NdBufferData.getPAYButtonClickEvent())) {
			actions.add(new PAYButtonClickEvent(ctx));
		}
		// No thread is started when nothing waits.
		if (actions.isEmpty()) {
			return;
		}
		synchronized (this) {
			// One upload at a time; events left out go with the next post
			if (mPosting) {
				return;
			}
			mPosting = true;
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Only the first action's host is resolved before sending.
					if (!hostResolves(actions.get(0).getUrl())) {
						return;
					}
					for (NdProtocol action : actions) {
						// The first failed send stops the loop; later actions are not attempted.
						if (!NetChannel.send(action)) {
							break;
						}
					}
				} catch (Exception e) {
					LogUtil.log(TAG, "post failed: " + e);
				} finally {
					// Cleared in finally, so an early return or exception never blocks later
					// posts.
					synchronized (Analytics.this) {
						mPosting = false;
					}
				}
			}
		}, TAG);
		// A daemon thread does not hold the process open.
		thread.setDaemon(true);
		thread.start();
	}

	private static boolean hostResolves(String url) {
		try {
			// The DNS lookup blocks, which is why this runs on the background thread.
			InetAddress.getByName(new URL(url).getHost());
			return true;
		} catch (Exception e) {
			LogUtil.log(TAG, "stats host not reachable: " + url);
			return false;
		}
	}
}
