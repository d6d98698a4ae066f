/*
 * Stand-in for the drop animation library, which no registry serves: a small working view written
 * from its callers. startAnimation() keeps dropping one of the drawables at a time, at a random x,
 * from the view's top edge to its bottom edge, until stopAnimation() ends the drops.
 */
package com.waynell.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DropAnimationView extends FrameLayout {

    private static final long FALL_MS = 3000;
    private static final long GAP_MS = 400;

    private final Random random = new Random();
    private final List<Runnable> droppers = new ArrayList<>();
    private int[] drawables = new int[0];

    public DropAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(int... drawableIds) {
        drawables = drawableIds;
    }

    /** Starts one more stream of drops. */
    public void startAnimation() {
        Runnable dropper = new Runnable() {
            @Override
            public void run() {
                drop();
                postDelayed(this, GAP_MS);
            }
        };
        droppers.add(dropper);
        post(dropper);
    }

    /** Ends every stream and removes the drops still falling. */
    public void stopAnimation() {
        for (Runnable dropper : droppers) {
            removeCallbacks(dropper);
        }
        droppers.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    private void drop() {
        if (drawables.length == 0) {
            return;
        }
        final ImageView flower = new ImageView(getContext());
        flower.setImageResource(drawables[random.nextInt(drawables.length)]);
        addView(flower, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int size = flower.getDrawable().getIntrinsicHeight();
        flower.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
        TranslateAnimation fall = new TranslateAnimation(0, 0, -size, getHeight());
        fall.setDuration(FALL_MS);
        fall.setFillAfter(true);
        flower.startAnimation(fall);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(flower);
            }
        }, FALL_MS);
    }
}
