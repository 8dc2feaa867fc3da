/*
 * Wraps another drawable and passes its bounds and drawing through to it, so the wrapper sizes and
 * paints as one with the inner drawable.
 */
package com.quasarix.otoreport.library;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the given drawable and reports the size set with setBounds as its own intrinsic size, so
 * setCompoundDrawablesWithIntrinsicBounds keeps that size.
 */
public class IconDrawable extends Drawable {
    private final Drawable drawable;

    public IconDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Without this forwarding, the inner drawable would keep its old bounds and draw in the
        // wrong place.
        drawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // Before setBounds the bounds are empty and this returns 0; after setBounds(0, 0, 48, 48)
        // it returns 48.
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
