package com.nd.hwsdk;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.r.R;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: finding views and their text in the SDK's screens and dialogs, and the SDK's request objects. */
public final class TestKit {
	private TestKit() {
	}

	/** The first view of this type in the tree, the root included; null when there is none. */
	public static <T extends View> T find(View root, Class<T> type) {
		// The search is depth-first with each parent checked before its children, so "first" means
		// first in that order, and a match at the root ends the search at once.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of this type in the screen; fails when there is none. */
	public static <T extends View> T find(Activity screen, Class<T> type) {
		// The decor view is the window's top view, so views outside the content view are searched
		// too.
		T found = find(screen.getWindow().getDecorView(), type);
		// The message names the type searched for, so a failed test says which view was missing.
		assertNotNull(type.getSimpleName(), found);
		return found;
	}

	/** The first view of this type in the dialog; fails when there is none. */
	public static <T extends View> T find(Dialog dialog, Class<T> type) {
		T found = find(dialog.getWindow().getDecorView(), type);
		assertNotNull(type.getSimpleName(), found);
		return found;
	}

	public static String text(View root, int id) {
		// A missing id gives a NullPointerException and a view that is not a TextView gives a
		// ClassCastException, so either fails the calling test.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	/** The title in the screen's title bar. */
	public static String title(Activity screen) {
		return text(screen, R.id.nd_title_bar_title);
	}

	/** The texts of the TextViews in the tree, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		texts(root, out);
		return out;
	}

	private static void texts(View view, List<String> out) {
		// Subclasses of TextView, such as Button, are counted too, so their labels appear in the
		// list.
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static Pagination page(int index, int size) {
		Pagination page = new Pagination();
		page.setPageIndex(index);
		page.setPageSize(size);
		return page;
	}

	/** An order of count pieces of a product named name at price each. */
	public static BuyInfo order(String serial, String name, double price, int count) {
		BuyInfo order = new BuyInfo();
		order.setSerial(serial);
		// The product id is derived from the serial: serial "42" gives "p-42".
		order.setProductId("p-" + serial);
		order.setProductName(name);
		order.setProductPrice(price);
		// The original price is the same as the price, so the order has no discount, and the
		// description repeats the name.
		order.setProductOrginalPrice(price);
		order.setCount(count);
		order.setDesription(name);
		return order;
	}
}
