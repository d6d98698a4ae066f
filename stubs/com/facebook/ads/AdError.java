/*
 * Stand-in for the Audience Network ad service, which is not rebuilt here: only the members that
 * the screens call. No ad ever loads.
 */
package com.facebook.ads;

/** The error that every load reports: no ad to fill the place. */
public class AdError {

    static final AdError NO_FILL = new AdError();
}
