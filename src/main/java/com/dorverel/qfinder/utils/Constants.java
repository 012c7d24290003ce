/*
 * Holds fixed values: the two distinct notification ids 100 and 101, and two web page addresses.
 */
package com.dorverel.qfinder.utils;

public class Constants {
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    //Terms and Condition
    public static final String TAG_TERMS_CONDITION = "https://listings.example/#/tac-mobile";

    //About Us
    public static final String TAG_ABOUT_US_URL = "https://listings.example/#/about-mobile";
}
