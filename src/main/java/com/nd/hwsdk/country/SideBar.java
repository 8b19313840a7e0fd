package com.nd.hwsdk.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A-Z index bar beside the country list. Touching or sliding over a letter shows it in the
 * popup text view and scrolls the list to the first country with that index letter.
 */
public class SideBar extends View
{
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint mPaint = new Paint();
	private TextView mTextView;
	private ListView mListView;
	// Index of the letter under the finger, -1 when not touched.
	private int mChoose = -1;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The popup that shows the touched letter; hidden again when the finger lifts.
	 */
	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	/**
	 * The list to scroll; its adapter items (header rows aside) are Content objects.
	 */
	public void setListView(ListView listView) {
		mListView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Each letter gets an equal slice of the height. A 520 px bar gives 20 px per letter.
		float cell = (float) getHeight() / LETTERS.length;
		float density = getResources().getDisplayMetrics().density;
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 80% of the cell, capped at 14dp, so a tall bar does not draw oversized letters.
		mPaint.setTextSize(Math.min(cell * 0.8f, 14 * density));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
			mPaint.setFakeBoldText(i == mChoose);
			// Baseline so the letter sits centred in its cell.
			float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 520 and y 130 give 130 / 520 * 26 = 6.5, so index 6, "G". A drag past
		// either edge still arrives here and is clamped to A or Z.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Scrolls and redraws only when the letter changes, not on every move event.
			if (index != mChoose) {
				mChoose = index;
				if (mTextView != null) {
					mTextView.setText(LETTERS[index]);
					mTextView.setVisibility(View.VISIBLE);
				}
				scrollToLetter(LETTERS[index]);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// -1 draws every letter grey again.
			mChoose = -1;
			if (mTextView != null) {
				mTextView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		}
		// Always true, so the bar keeps receiving MOVE and UP after DOWN.
		return true;
	}

	private void scrollToLetter(String letter) {
		if (mListView == null || mListView.getAdapter() == null) {
			return;
		}
		// The list adapter wraps header rows, so positions found here are list positions.
		ListAdapter adapter = mListView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// The first match wins. A letter with no countries leaves the list where it is.
			if (item instanceof Content && letter.equalsIgnoreCase(((Content) item).getLetter())) {
				mListView.setSelection(i);
				return;
			}
		}
	}
}
