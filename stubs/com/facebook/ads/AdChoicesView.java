/*
 * Stand-in for the Audience Network ad service, which is not rebuilt here: only the members that
 * the screens call. No ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The AdChoices mark of a native ad: an empty view, made in code or inflated from XML. */
public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
