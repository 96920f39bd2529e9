/*
 * Holds shared string keys, ad unit identifiers and millisecond durations as static constants that
 * never change at run time.
 */
package com.solviria.datetimesetting;

public class Constant {

    public final static String AD_FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public final static String AD_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public final static String AD_ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public final static String AD_ADMOB_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    public final static String AD_ADMOB_APPID = "ca-app-pub-XXXXXXXXXXXXXXXX~WWWWWWWWWW";

    public final static String KEY_BUY_SUCCESS = "buySuccess";
    public final static String GP_URL = "market://details?id=";

    public final static String KEY_PAGE = "keyPage";
    public final static String KEY_COUNT = "keyCount";

    public final static String KEY_SHARED = "hasShare";

    /**
     * All durations are in milliseconds, each built from the one before: a minute is 1000 * 60 =
     * 60000, an hour is 60000 * 60 = 3600000 and a day is 3600000 * 24 = 86400000.
     */
    public final static long NUMBER_ONE_MINUTE = 1000 * 60;
    public final static long NUMBER_ONE_SECOND = 1000;
    public final static long NUMBER_ONE_HOUR = NUMBER_ONE_MINUTE * 60;
    public final static long NUMBER_ONE_DAY = NUMBER_ONE_HOUR * 24;

}
