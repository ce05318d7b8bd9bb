/* Stand-in for ShapeRipple's base shape model: draws one ripple of the shape at a center and radius. */
package com.rodolfonavalon.shaperipplelibrary.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseShape {

    /** Called by ShapeRipple when the shape is set, for shapes that need resources. */
    public void onSetup(Context context) {
    }

    public abstract void draw(Canvas canvas, float x, float y, float radius, Paint paint);
}
