package com.torreza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine wave across the view's width. Each frame shifts its phase a little and asks for the next
 * frame, so the wave keeps rolling while the view is shown.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        float amplitude = getHeight() / 4f;
        // One full period spans the view's width.
        double k = 2 * Math.PI / Math.max(width, 1);
        path.reset();
        path.moveTo(0, centerY + amplitude * (float) Math.sin(phase));
        for (int x = 1; x <= width; x += 4) {
            path.lineTo(x, centerY + amplitude * (float) Math.sin(k * x + phase));
        }
        canvas.drawPath(path, paint);
        phase += 0.1f;
        postInvalidateOnAnimation();
    }
}
