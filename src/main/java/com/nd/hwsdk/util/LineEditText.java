/*
 * Draws an EditText with a single translucent line along its bottom pixel row across the full
 * width, painted after the normal drawing so it sits on top of it.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private Paint mPaint;
	
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		// ARGB colour with alpha 0x4C, about 30% opaque black.
		mPaint.setColor(Color.parseColor("#4C000000"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int startX = 0;//起始点的X坐标
		int startY = this.getHeight() - 1;//起始点的Y坐标
		int stopX = this.getWidth();//终点的X坐标
		int stopY = this.getHeight() - 1;//终点的Y坐标
		canvas.drawLine(startX, startY, stopX, stopY, mPaint);
	}
}
