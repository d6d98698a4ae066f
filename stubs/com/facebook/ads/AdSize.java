/*
 * Stand-in for the Audience Network ad service, which is not rebuilt here: only the members that
 * the screens call. No ad ever loads.
 */
package com.facebook.ads;

/** The banner size the main screen asks for. */
public enum AdSize {
    BANNER_320_50
}
