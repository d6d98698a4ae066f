/*
 * Stand-in for the Audience Network ad service, which is not rebuilt here: only the members that
 * the screens call. No ad ever loads.
 */
package com.facebook.ads;

/** An ad, as handed to the listeners. */
public interface Ad {
}
