/*
 * Draws a crop-frame overlay. A translucent dark mask covers the whole view except a centered
 * square, which is left undrawn so the content beneath shows through, and a light border outlines
 * that square. Every constructor converts size to pixels once, and getSubWidth and getSubHeight
 * expose those pixels so callers can crop the same box.
 */
package com.nd.hwsdk.utilview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hwsdk.util.DensityUtil;

public class ClipView extends View {

	 Paint paint = new Paint();
	 Paint subPaint = new Paint();
	 
	 /**
	  * Side of the square in dp. Changing it after construction has no effect, because the pixel
	  * sizes are computed only in the constructors.
	  */
	 int size = 200;
	 
	 int subWidth;
	 int subHeight;
	 
	 
	public ClipView(Context context) {
		super(context);
		
		subWidth = DensityUtil.dip2px(context, size);
		subHeight = DensityUtil.dip2px(context, size);
	}
	
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		subWidth = DensityUtil.dip2px(context, size);
		subHeight = DensityUtil.dip2px(context, size);
	}
	
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		subWidth = DensityUtil.dip2px(context, size);
		subHeight = DensityUtil.dip2px(context, size);
	}

	public int getSubWidth(){
		return subWidth;
	}
	
	public int getSubHeight(){
		return subHeight;
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {  
		super.onDraw(canvas);  
		// The mask is four bands: full-width top and bottom bands, plus left and right strips
		// beside the square. For example, a 1080x1920 view with a 600-pixel square gives a top
		// band over 0..660, side strips over 0..240 and 840..1080, and a bottom band from 1260
		// down. Integer division gives any odd leftover pixel to the far side.
		int width = getWidth();
		int height = getHeight();
		
		paint.setColor(0xcc000000); 
        subPaint.setColor(0xccffffff);
		
        // The stroke width matters only for the border lines drawn with subPaint; the mask
        // rectangles are filled.
        subPaint.setStrokeWidth(2);
        
		//框内区域不绘制，保持透明
		canvas.drawRect(0, 0,width, (height - subHeight) / 2,paint);//四个边阴影部分
		canvas.drawRect(0, (height - subHeight) / 2,(width - subWidth) / 2, (height - subHeight) / 2 + subHeight,paint);
		canvas.drawRect((width - subWidth) / 2 + subWidth, (height - subHeight) / 2,width, (height - subHeight) / 2 + subHeight,paint);
		canvas.drawRect(0, (height - subHeight) / 2 + subHeight,width,height,paint);
		
		//这里声明了四条直线的起点和终点
		canvas.drawLine((width - subWidth) / 2, (height - subHeight) / 2,(width - subWidth) / 2 + subWidth,(height - subHeight) / 2,subPaint);//四条边
		canvas.drawLine((width - subWidth) / 2, (height - subHeight) / 2 + subHeight,(width - subWidth) / 2 + subWidth,(height - subHeight) / 2 + subHeight,subPaint);
		canvas.drawLine((width - subWidth) / 2, (height - subHeight) / 2,(width - subWidth) / 2,(height - subHeight) / 2 + subHeight,subPaint);
		canvas.drawLine((width - subWidth) / 2 + subWidth, (height - subHeight) / 2,(width - subWidth) / 2 + subWidth,(height - subHeight) / 2 + subHeight,subPaint); //绘制四边框
	}

}
