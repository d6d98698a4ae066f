package com.mirivia.ganeshalivewallpaper;

/**
 * The settings held in memory: filled from row 1 of the settings database by
 * AskMainAct.getAllDetails and by each DataBaseHelper update method, read by the prayer screen and
 * the live wallpaper.
 */
public class Conts {

    public static String spd, flweer, dish, sflweer, touchclick, flweeclick, clickauto, clickautotime, finish, music;

    /**
     * The auto change interval in ms, set from clickautotime on the main screen's resume. It starts
     * at the bundled "10 Seconds".
     */
    public static int samaya = 10000;
}
