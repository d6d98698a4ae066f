package com.mirivia.ganeshalivewallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The aarti move: over its duration it carries the view it is started on once round a circle of the
 * given radius, in pixels, and ends where it began. The view is the one it is made for.
 */
public class PreAnim extends Animation {

    private final float radius;

    public PreAnim(View view, float radius) {
        this.radius = radius;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The circle starts at the view's place: its centre lies one radius above it.
        double angle = 2 * Math.PI * interpolatedTime;
        float dx = (float) (radius * Math.sin(angle));
        float dy = (float) (radius * (1 - Math.cos(angle)));
        t.getMatrix().setTranslate(dx, -dy);
    }
}
