/*
 * Holds four process-wide queues of click events waiting for upload, one per kind (REG, LOG, CHG,
 * PAY), and each list is also the lock that guards it. Each add appends one event and each del
 * clears the whole queue, which also drops any event added after a caller last read it.
 */
package com.nd.hwsdk.util.analy;

import com.nd.hwsdk.util.analy.entry.EntryCHGButtonClickEvent;
import com.nd.hwsdk.util.analy.entry.EntryLOGButtonClickEvent;
import com.nd.hwsdk.util.analy.entry.EntryPAYButtonClickEvent;
import com.nd.hwsdk.util.analy.entry.EntryREGButtonClickEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting for upload, one queue per kind. The lists themselves are handed out; whoever
 * reads or changes one synchronizes on it. An upload accepted by the server empties its queue
 * (delXXX).
 */
public class NdBufferData {

	/**
	 * Final, so each list object, and the lock callers take on it, stays the same for the life of
	 * the process.
	 */
	private static final List<EntryREGButtonClickEvent> sREG = new ArrayList<EntryREGButtonClickEvent>();
	private static final List<EntryLOGButtonClickEvent> sLOG = new ArrayList<EntryLOGButtonClickEvent>();
	private static final List<EntryCHGButtonClickEvent> sCHG = new ArrayList<EntryCHGButtonClickEvent>();
	private static final List<EntryPAYButtonClickEvent> sPAY = new ArrayList<EntryPAYButtonClickEvent>();

	// 注册
	public static List<EntryREGButtonClickEvent> getREGButtonClickEvent() {
		// Returns the live list, not a copy, so any read or iteration must hold its lock or it can
		// race add and del on other threads.
		return sREG;
	}

	public static void addREGButtonClickEvent(EntryREGButtonClickEvent event) {
		synchronized (sREG) {
			sREG.add(event);
		}
	}

	public static void delREGButtonClickEvent() {
		synchronized (sREG) {
			// Empties the queue outright rather than removing only the events that were uploaded.
			sREG.clear();
		}
	}

	// 登录
	public static List<EntryLOGButtonClickEvent> getLOGButtonClickEvent() {
		return sLOG;
	}

	public static void addLOGButtonClickEvent(EntryLOGButtonClickEvent event) {
		synchronized (sLOG) {
			sLOG.add(event);
		}
	}

	public static void delLOGButtonClickEvent() {
		synchronized (sLOG) {
			sLOG.clear();
		}
	}

	// 充值
	public static List<EntryCHGButtonClickEvent> getCHGButtonClickEvent() {
		return sCHG;
	}

	public static void addCHGButtonClickEvent(EntryCHGButtonClickEvent event) {
		synchronized (sCHG) {
			sCHG.add(event);
		}
	}

	public static void delCHGButtonClickEvent() {
		synchronized (sCHG) {
			sCHG.clear();
		}
	}

	// 支付
	public static List<EntryPAYButtonClickEvent> getPAYButtonClickEvent() {
		return sPAY;
	}

	public static void addPAYButtonClickEvent(EntryPAYButtonClickEvent event) {
		synchronized (sPAY) {
			sPAY.add(event);
		}
	}

	public static void delPAYButtonClickEvent() {
		synchronized (sPAY) {
			sPAY.clear();
		}
	}
}
