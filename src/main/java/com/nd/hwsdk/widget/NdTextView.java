/*
 * Draws plain text wrapped into lines by its own greedy line breaker. setText swaps newline and
 * carriage-return characters for the REPLACEMENT chars and asks for layout. onMeasure then picks a
 * width, and measureHeight fills mLines through calculateLine at that width. onDraw only paints
 * what mLines holds, so mLines is shared state that is rebuilt on every measure pass.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class NdTextView extends View {
    private static final String TAG = "NdTextView";

    private Paint mTextPaint;
    //所有文本行。如果包含转行符，要忽略这个转行符T_T
    private ArrayList<String> mLines = new ArrayList<String>();
    //原始文本。全部文本信息。忽略原样化T_T
    private String mText;

    /**
     * Paired by index with REPLACEMENT: setText turns ORIGINAL[k] into REPLACEMENT[k], so no line
     * break character reaches the line breaker.
     */
    private static char[] ORIGINAL = {'\n', '\r'};
    private static char[] REPLACEMENT = {' ', '\uFEFF'};

    static {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.measureText("H");
    }

    public NdTextView(Context context) {
        super(context);
        initTextPaint();
    }
    public NdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextPaint();
    }
    public NdTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a measure pass gives a positive width.
        int w = getMeasuredWidth();
        if (w > 0) {
            final int line_size = mLines.size();
            final int line_height = (int)getLineHeight();
            final int max_region = getMeasuredHeight() + line_height;
            for (int h = line_height, i = 0; i < line_size; ++ i) {
                canvas.drawText(mLines.get(i),  getPaddingLeft(), h, mTextPaint);
                h += line_height;

                if (h > max_region) {
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is decided first because the height comes from breaking the text at that width;
        // the extra 2 pixels go to the height only.
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(w, heightMeasureSpec);
        setMeasuredDimension(w, h + 2);
    }

    public void setText(String text) {
        // A null text throws here. Clearing mLines leaves nothing to draw until the measure pass
        // started by requestLayout rebuilds the lines from the new text.
        mText = new String(text);
        mText = mText.replace(ORIGINAL[0], REPLACEMENT[0]);
        mText = mText.replace(ORIGINAL[1], REPLACEMENT[1]);
        mLines.clear();
        requestLayout();
        invalidate();
    }
    public void setTextSize(int size) {
        Resources r;
        Context c = getContext();
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        // Converts size from sp to pixels with the display metrics, using system resources when
        // there is no context; 16 sp at a scaled density of 2 becomes 32 px. The size changes line
        // widths and heights, so layout is requested.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                r.getDisplayMetrics()));
        requestLayout();
        invalidate();
    }
    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // setTextSize needs mTextPaint to exist, so the paint is created first.
        setTextSize(16);
        mTextPaint.setColor(0xFF515151);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        mLines.clear();
        int result;
        // Both AT_MOST and EXACTLY take the full offered width, so under AT_MOST the view does not
        // shrink to fit short text.
        if (MeasureSpec.AT_MOST == specMode) {
            result = specSize;
        } else if (MeasureSpec.EXACTLY == specMode) {
            result = specSize;
        } else {  // UNSPECIFIED
            // Under UNSPECIFIED the width is the whole text on one line, rounded up; when that
            // width is positive, measureHeight rebuilds mLines through calculateLine.
            mLines.add(mText);
            result =  (int)Math.ceil(mTextPaint.measureText(mText));
        }

        return result;
    }

    private int measureHeight(int width, int measureSpec) {
        int result;

        // A zero width skips line breaking, so the height is 0 and mLines keeps whatever
        // measureWidth left in it.
        if (width <= 0) {
            Log.d(TAG, "Measure Width: 0 !!");
            result = 0;
        } else {
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);

            int height = calculateLine(width);

            if (MeasureSpec.AT_MOST == specMode) {
                // AT_MOST caps the wrapped height at the offered size; lines beyond it stay in
                // mLines, but onDraw stops near the bottom edge.
                result = Math.min(height, specSize);
            } else if (MeasureSpec.EXACTLY == specMode) {
                result = specSize;
            } else { // UNSPECIFIED
                result = height;
            }

            if (result <= 0) {
                Log.d(TAG, "Measure Height: 0 !!");
            }
        }

        return result;
    }

    private int calculateLine(int w) {
        // Usable width leaves out both paddings and a further 2 pixel margin.
        int available_width = w - getPaddingLeft() - getPaddingRight() - 2;
        int line_height = getLineHeight();
        // 会覆盖之前得计算结果。
        mLines.clear();
        int size = mText.length();
        int accumulate_width = 0;
        int line_start = 0, line_end = 0;
        int char_width = 0;
        // The width of two M glyphs is the per-character estimate, so guesses stay small. For
        // example, 200 px free and ave_width 40 give a guess of 5 chars; after those 5 chars fill
        // 60 px, the next guess is (200-60)/40 = 3.
        float ave_width = mTextPaint.measureText("MM");

        for (int i = 0; i < size; ++i) {
            // 采用预测技术，猜测后面的cnt个字符能够在同一行显示
            final int cnt = (int) ((available_width - accumulate_width) / ave_width);
            // At least one char is measured on each pass, and line_end is clamped to the text
            // length.
            line_end = i + ((cnt > 0) ? cnt : 1);
            line_end = (line_end > size) ? size : line_end;

            char_width = (int) Math.ceil(mTextPaint.measureText(mText, i, line_end));
            // 累加一行的宽度以便作换行检测：当遇到窄字符时，cnt数不足，会循环这一段代码，用消耗一点CPU时间
            accumulate_width += char_width;

            // On overflow the line ends before i and i is measured again on the new line. A line
            // always takes at least its first char, so a glyph wider than the line stands alone.
            if (accumulate_width > available_width) {
                // The chunk overflowed right at the line start, so the line keeps only char i's
                // width and goes on guessing from i + 1.
                if (i == line_start) {
                    accumulate_width = (int) Math.ceil(mTextPaint.measureText(mText, i, i + 1));
                } else {
                    mLines.add(mText.substring(line_start, i));
                    line_start = i;
                    accumulate_width = 0;
                    // 新行从当前位置重新测量
                    --i;
                }
            } else {
                // 当前猜测成功，检测后面的cnt个字符
                i = line_end - 1;
            }
        }
        // 处理最后一行
        if (accumulate_width > 0) {
            // Empty text never enters the loop, so no line is added and only the paddings and
            // margin remain in the height.
            mLines.add(mText.substring(line_start));
        }

        // Example: 3 lines of 22 px with 4 px top and bottom padding give 3*22 + 4 + 4 + 4 = 78.
        return mLines.size() * line_height + getPaddingTop() + getPaddingBottom() + 4;
    }

    /**
     * Line height is the paint's ascent-to-descent span plus 2 pixels, rounded up. Ascent is
     * negative, so an ascent of -15.2 and a descent of 4.1 give ceil(21.3) = 22.
     */
    private int getLineHeight() {
        // text line height
        int line_height = (int) Math.ceil(-mTextPaint.ascent() + mTextPaint.descent() + 2);

        return line_height;
    }
}
