/*
 * Stand-in for Grav's GravView: a particle view. start() sets a few dots drifting across the view
 * (wrapping at the edges, one step per animation frame); stop() halts them where they are.
 */
package com.github.glomadrian.grav;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class GravView extends View {

    private static final int DOT_COUNT = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float dotRadius;
    // Positions and per-frame steps are fractions of the view's size, so they hold for any size.
    private float[] x, y, dx, dy;
    private boolean running = false;

    public GravView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 255, 255, 255));
        dotRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void start() {
        x = new float[DOT_COUNT];
        y = new float[DOT_COUNT];
        dx = new float[DOT_COUNT];
        dy = new float[DOT_COUNT];
        for (int i = 0; i < DOT_COUNT; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
            dx[i] = (random.nextFloat() - 0.5f) * 0.004f;
            dy[i] = (random.nextFloat() - 0.5f) * 0.004f;
        }
        running = true;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x == null) {
            return;
        }
        for (int i = 0; i < DOT_COUNT; i++) {
            if (running) {
                x[i] = wrap(x[i] + dx[i]);
                y[i] = wrap(y[i] + dy[i]);
            }
            canvas.drawCircle(x[i] * getWidth(), y[i] * getHeight(), dotRadius, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    private static float wrap(float value) {
        return value - (float) Math.floor(value);
    }
}
