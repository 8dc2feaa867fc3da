/*
 * Holds two values that the screens set on the one Application instance, so they last as long as
 * the process.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/**
 * The application object: keeps the screen in front and whether the next start of MainActivity
 * is a return to it.
 */
public class GlobalVariables extends Application {
    private Activity currentActivity;
    /**
     * Starts as FALSE, so it is never null unless a caller sets it to null.
     */
    private Boolean returnToMain = Boolean.FALSE;

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setReturnToMain(Boolean returnToMain) {
        this.returnToMain = returnToMain;
    }
}
