/*
 * Converts dp and sp values to pixels using the display's density factors.
 */
package com.nd.hwsdk.util;

import android.content.Context;

/**
 * dp/sp to pixel conversion.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results, so 3 dp at density 1.5 gives 4.5 +
		// 0.5, which is 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
}
