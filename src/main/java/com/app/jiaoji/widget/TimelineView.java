package com.app.jiaoji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.jiaoji.R;

/**
 * Dot and connecting line of one row of a vertical timeline. Types: 0 a middle row (line above and
 * below), 1 the first row (line below only), 2 the last row (line above only), 3 the only row.
 * The first and the only row mark the latest step with a highlighted dot.
 */
public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewType = 0;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getTimeLineViewType(int position, int totalCount) {
        if (totalCount == 1) {
            return 3;
        } else if (position == 0) {
            return 1;
        } else if (position == totalCount - 1) {
            return 2;
        }
        return 0;
    }

    public void initLine(int viewType) {
        this.viewType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        float r = 5 * density;
        paint.setStrokeWidth(density);
        paint.setColor(getResources().getColor(R.color.magnesium));
        if (viewType == 0 || viewType == 2) {
            canvas.drawLine(cx, 0, cx, cy - r, paint);
        }
        if (viewType == 0 || viewType == 1) {
            canvas.drawLine(cx, cy + r, cx, getHeight(), paint);
        }
        boolean latest = viewType == 1 || viewType == 3;
        paint.setColor(getResources().getColor(latest ? R.color.colorPrimary : R.color.magnesium));
        canvas.drawCircle(cx, cy, r, paint);
    }
}
