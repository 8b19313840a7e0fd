/*
 * Draws the view's image as a circle: onDraw takes the largest square that fits inside the
 * padding, centre-crops the bitmap onto it through a BitmapShader matrix, fills a circle inset by
 * the ring width and then strokes the ring around it. getBitmap feeds onDraw and renders any
 * drawable that is not a BitmapDrawable once into a cached bitmap.
 */
package com.nd.hwsdk.utilview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: draws its image centre-cropped into a circle with a ring around it. The ring is
 * white until setPressColor marks the avatar as picked.
 */
public class CircleImageView extends ImageView {

	private static final int BAR_COLOR = Color.WHITE;
	private static final int BAR_PRESS_COLOR = 0xFFFF8800;

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	/**
	 * Ring width in dp; onDraw multiplies it by the display density, so 2 dp at density 1.5 gives
	 * a 3 px ring, and 0 skips the ring.
	 */
	private int mBarWidth = 0;
	private int mBarColor = BAR_COLOR;

	// Bitmap made from a drawable that is not a BitmapDrawable, kept while that drawable is set.
	private Drawable mConvertedFrom;
	private Bitmap mConverted;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Width of the ring in dp.
	 */
	public void setBarWidth(int width) {
		mBarWidth = width;
		invalidate();
	}

	/**
	 * Shows the ring in the highlight colour (the avatar was tapped).
	 */
	public void setPressColor() {
		mBarColor = BAR_PRESS_COLOR;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (bitmap == null || width <= 0 || height <= 0) {
			return;
		}

		float size = Math.min(width, height);
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float bar = mBarWidth * getResources().getDisplayMetrics().density;

		// Centre-crop the bitmap onto the circle.
		float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
		// Scales the bitmap so it covers the square: size 100 and a 200x100 bitmap give max(0.5,
		// 1.0) = 1.0, so the height fits and 50 px of width on each side falls outside the circle.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, size / 2f - bar, mBitmapPaint);

		if (bar > 0) {
			mBarPaint.setStyle(Paint.Style.STROKE);
			mBarPaint.setStrokeWidth(bar);
			mBarPaint.setColor(mBarColor);
			// A stroke straddles its path, so radius size/2 - bar/2 puts the ring's outer edge on
			// size/2: size 100 and bar 3 give radius 48.5, spanning 47 to 50, just outside the
			// image circle of radius 47.
			canvas.drawCircle(cx, cy, size / 2f - bar / 2f, mBarPaint);
		}
	}

	private Bitmap getBitmap() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Identity check, so a drawable object is rendered only once while it stays set.
		if (drawable != mConvertedFrom) {
			// Drawables with no intrinsic size report -1 and fall back to the view's size; before
			// layout that size is 0, so null is returned and nothing is drawn.
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
			if (w <= 0 || h <= 0) {
				return null;
			}
			mConverted = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mConverted);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			mConvertedFrom = drawable;
		}
		return mConverted;
	}
}
