/*
 * Pairs a menu code with its tile view, for the filter to test and then show or hide.
 */
package com.quasarix.otoreport.library;

import android.view.View;

/**
 * A menu tile: its menu code and the view that the member's menu filter shows or hides. The
 * callers' second argument is always "".
 */
public class MenuEntry {
    private final String code;
    private final View view;

    /**
     * The label argument is accepted but not stored.
     */
    public MenuEntry(String code, String label, View view) {
        this.code = code;
        this.view = view;
    }

    public String getCode() {
        return code;
    }

    public View getView() {
        return view;
    }
}
