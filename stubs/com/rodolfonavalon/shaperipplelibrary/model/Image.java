/* Stand-in for ShapeRipple's Image model: a drawable scaled to the ripple's size, faded with the paint's alpha. */
package com.rodolfonavalon.shaperipplelibrary.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class Image extends BaseShape {

    private final int drawableRes;
    private Drawable drawable;

    public Image(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public void onSetup(Context context) {
        // mutate() so the alpha set while drawing does not reach other users of the same drawable.
        drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
    }

    @Override
    public void draw(Canvas canvas, float x, float y, float radius, Paint paint) {
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.setAlpha(paint.getAlpha());
        drawable.draw(canvas);
    }
}
