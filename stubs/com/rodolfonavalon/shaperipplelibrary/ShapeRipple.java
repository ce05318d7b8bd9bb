/*
 * Stand-in for ShapeRipple: a view that keeps drawing ripples of a shape. rippleCount ripples,
 * evenly staggered, each grow from 0 to the maximum radius over rippleDuration ms, then start
 * again. Options: a random color per ripple (else white), fading out as it grows (color
 * transition), and a random center per ripple (else the view's center).
 */
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.rodolfonavalon.shaperipplelibrary.model.BaseShape;
import com.rodolfonavalon.shaperipplelibrary.model.Circle;

import java.util.Random;

public class ShapeRipple extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final long startTime = SystemClock.uptimeMillis();

    private BaseShape shape = new Circle();
    private boolean enableColorTransition = false;
    private boolean enableRandomColor = false;
    private boolean enableRandomPosition = false;
    private int rippleDuration = 1500;
    private int rippleCount = 5;
    // 0 means half the view's smaller side.
    private float rippleMaximumRadius = 0;

    // Per ripple: the cycle it is in, and its color and center (fractions of the view) for that cycle.
    private long[] cycles;
    private int[] colors;
    private float[] centerX, centerY;

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        resetRipples();
    }

    public void setRippleShape(BaseShape shape) {
        this.shape = shape;
        shape.onSetup(getContext());
        invalidate();
    }

    public void setEnableColorTransition(boolean enable) {
        this.enableColorTransition = enable;
    }

    public void setEnableRandomColor(boolean enable) {
        this.enableRandomColor = enable;
        resetRipples();
    }

    public void setEnableRandomPosition(boolean enable) {
        this.enableRandomPosition = enable;
        resetRipples();
    }

    public void setRippleDuration(int millis) {
        this.rippleDuration = millis;
    }

    public void setRippleCount(int count) {
        this.rippleCount = count;
        resetRipples();
    }

    public void setRippleMaximumRadius(float radius) {
        this.rippleMaximumRadius = radius;
    }

    // Forces every ripple to pick a new color and center on its next draw.
    private void resetRipples() {
        cycles = new long[rippleCount];
        colors = new int[rippleCount];
        centerX = new float[rippleCount];
        centerY = new float[rippleCount];
        for (int i = 0; i < rippleCount; i++) {
            cycles[i] = -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = rippleMaximumRadius > 0 ? rippleMaximumRadius : Math.min(getWidth(), getHeight()) / 2f;
        float elapsed = (float) (SystemClock.uptimeMillis() - startTime) / rippleDuration;

        for (int i = 0; i < rippleCount; i++) {
            float phase = elapsed + (float) i / rippleCount;
            long cycle = (long) Math.floor(phase);
            float progress = phase - cycle;
            if (cycle != cycles[i]) {
                cycles[i] = cycle;
                colors[i] = enableRandomColor
                        ? Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
                        : Color.WHITE;
                centerX[i] = enableRandomPosition ? random.nextFloat() : 0.5f;
                centerY[i] = enableRandomPosition ? random.nextFloat() : 0.5f;
            }
            paint.setColor(colors[i]);
            if (enableColorTransition) {
                paint.setAlpha((int) (255 * (1 - progress)));
            }
            shape.draw(canvas, centerX[i] * getWidth(), centerY[i] * getHeight(), progress * maxRadius, paint);
        }
        postInvalidateOnAnimation();
    }
}
