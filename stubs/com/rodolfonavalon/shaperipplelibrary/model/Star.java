/* Stand-in for ShapeRipple's Star model: a five-pointed star ripple. */
package com.rodolfonavalon.shaperipplelibrary.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Star extends BaseShape {

    private final Path path = new Path();

    @Override
    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        // Ten corners alternating between the outer radius and an inner one, starting at the top.
        path.reset();
        for (int i = 0; i < 10; i++) {
            float r = (i % 2 == 0) ? radius : radius * 0.4f;
            double angle = -Math.PI / 2 + i * Math.PI / 5;
            float px = x + (float) (r * Math.cos(angle));
            float py = y + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
