/*
 * Holds ad placement IDs for the com.facebook.ads views as public static, non-final strings; the
 * album screen reads FB_BANNER_ID for its banner and the call settings screen reads
 * FB_BANNER_RECTANGLE2 for its rectangle.
 */
package com.lorrenex.voicechanger.videovoicechanger;

public class Smart_Ad_Unit {
    public static String FB_BANNER_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_BANNER_RECTANGLE1 = "YOUR_FB_RECTANGLE1_PLACEMENT_ID";
    public static String FB_BANNER_RECTANGLE2 = "YOUR_FB_RECTANGLE2_PLACEMENT_ID";
    public static String FB_INTERSTITIAL_ID1 = "YOUR_FB_INTERSTITIAL1_PLACEMENT_ID";
    public static String FB_INTERSTITIAL_ID2 = "YOUR_FB_INTERSTITIAL2_PLACEMENT_ID";
    public static String FB_NATIVE_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FB_NATIVE_ID2 = "YOUR_FB_NATIVE2_PLACEMENT_ID";
}
