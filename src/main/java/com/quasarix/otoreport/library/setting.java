/*
 * The static fields are set once, when the class loads, so changing the system property later
 * leaves serverUrl as it is unless the field itself is assigned. The constructor does nothing with
 * its Context.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

/**
 * Where requests go and the app's identity that every request carries. serverUrl is read from
 * the system property "otoreport.server" and points at this machine unless told otherwise.
 */
public class setting {
    public static String serverUrl = System.getProperty("otoreport.server", "http://127.0.0.1:8080/");
    public static String clientKey = "OTR-ANDROID";
    public static String clientName = "OtoReport";
    public static String clientCode = "otoreport";

    public setting(Context context) {
    }
}
