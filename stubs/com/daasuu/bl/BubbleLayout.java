// Stand-in for BubbleLayout (com.daasuu.bl): BubbleLayout, written from the app's callers.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout drawn as a rounded speech bubble whose arrow points left, its top at arrowPosition. */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize, radius;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's own bubble attributes, such as arrow direction, arrow
     * size, corner radius, colour or stroke. Every bubble therefore gets a left arrow, 8dp arrow,
     * 4dp corners and white fill, whereas the real BubbleLayout takes these from XML.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 8 * density;
        radius = 4 * density;
        arrowPosition = 12 * density;
        paint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + (int) arrowSize, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(arrowSize, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        path.moveTo(arrowSize, arrowPosition);
        path.lineTo(0, arrowPosition + arrowSize / 2);
        path.lineTo(arrowSize, arrowPosition + arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
