/*
 * Stand-in for the Audience Network ad service, which is not rebuilt here: only the members that
 * the screens call. No ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices mark of a native ad: an empty view. */
public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
