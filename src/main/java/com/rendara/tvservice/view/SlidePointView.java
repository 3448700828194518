/*
 * Draws a page indicator: a row of dots in selectedColor, laid out right to left from the view's
 * right edge, plus one bar in normalColor that slides between dot positions. setPageSize sets the
 * number of dots, and setPageOffset, fed with a pager's scroll position, moves the bar. Each call
 * redraws the view. Nothing is drawn until the page count is positive. Drawing uses the size
 * recorded in onSizeChanged.
 */
package com.rendara.tvservice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rendara.tvservice.R;

public class SlidePointView extends View {
    private final String tag = SlidePointView.class.getSimpleName();

    private float pageOffset;
    private int currentPage;
    private int pageCount;

    private int selectedColor;
    private int normalColor;

    private float selectedWidth;
    private float selectedHeight;
    private float dotSpacing;

    private  float dotHeight;
    private  float dotWidth;
    private Paint paint;

    private int width;
    private int height;

    public SlidePointView(Context context) {
        this(context, null);
    }

    public SlidePointView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidePointView);
        selectedColor = ta.getColor(R.styleable.SlidePointView_selectedColor, 0x303030);
        normalColor = ta.getColor(R.styleable.SlidePointView_normalColor, 0xffffff);

        dotWidth = ta.getDimension(R.styleable.SlidePointView_dotWidth, 80);
        dotHeight = ta.getDimension(R.styleable.SlidePointView_dotHeight, 20);

        selectedWidth = ta.getDimension(R.styleable.SlidePointView_selectedWidth, 80);
        selectedHeight = ta.getDimension(R.styleable.SlidePointView_selectedHeight, 20);
        // Distance between the left edges of neighbouring dots, made of the gap plus one dot
        // width; with the defaults that is 80 + 80 = 160.
        dotSpacing = ta.getDimension(R.styleable.SlidePointView_dotSpacing, 80) + dotWidth;

        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Stores the page and its fractional scroll, then redraws.
     */
    public void setPageOffset(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        if(pageCount > 0) {
            paint.setColor(selectedColor);

            // Left edge of the rightmost dot, which sits flush against the right edge of the view.
            float padding = width - dotWidth;
            float top = (height - dotHeight) / 2;
            for (int i = 0; i < pageCount; i++) {
                // Dot i sits i spacings to the left of the rightmost dot.
                canvas.drawRect(padding - i * dotSpacing, top, padding - i * dotSpacing + dotWidth, top + dotHeight, paint);
            }

            paint.setColor(normalColor);
            if (pageOffset >= 0) {
                // Page 0 lines up with the leftmost dot. Example: width 1000, dotWidth 80, spacing
                // 160 and 3 pages give padding 920 and a leftmost dot at 600; page 1 at offset 0.5
                // gives start 760 and stop 840.
                float start = padding - (pageCount - 1) * dotSpacing + currentPage * dotSpacing;
                float stop = start + pageOffset * dotSpacing;
                // The bar uses selectedWidth but takes its height from dotHeight, so it lines up
                // vertically with the dots.
                canvas.drawRect(stop, top, stop + selectedWidth, top + dotHeight, paint);
            }
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
    }

    public void setPageSize(int pageSize) {
        this.pageCount = pageSize;
        invalidate();
    }
}
