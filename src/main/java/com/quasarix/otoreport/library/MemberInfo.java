/*
 * An immutable value read from UserDatabase. The constructor fixes all ten strings, and
 * withBalance returns a changed copy rather than editing this one, so a published row never
 * changes under its observers.
 */
package com.quasarix.otoreport.library;

import app.home.BaseState;

/**
 * The signed-in member's stored row. new MemberInfo() is the signed-out state, every value "".
 */
public class MemberInfo extends BaseState {
    private final String memberId;
    private final String name;
    private final String balance;
    private final String commission;
    private final String points;
    private final String infoText;
    private final String menuFilter;
    private final String session;
    private final String pin;
    private final String key;

    public MemberInfo() {
        // Ten empty strings; canHideBalance is false for this state.
        this("", "", "", "", "", "", "", "", "", "");
    }

    public MemberInfo(String memberId, String name, String balance, String commission, String points,
                      String infoText, String menuFilter, String session, String pin, String key) {
        this.memberId = memberId;
        this.name = name;
        this.balance = balance;
        this.commission = commission;
        this.points = points;
        this.infoText = infoText;
        this.menuFilter = menuFilter;
        this.session = session;
        this.pin = pin;
        this.key = key;
    }

    /**
     * The same member with another balance text, as the masked balance is published.
     */
    public MemberInfo withBalance(String balance) {
        // The receiver is left untouched, so the masked copy and the stored row stay separate
        // objects.
        return new MemberInfo(memberId, name, balance, commission, points, infoText, menuFilter, session, pin, key);
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getPoints() {
        return points;
    }

    public String getInfoText() {
        return infoText;
    }

    /**
     * The menu codes to hide, joined by "|".
     */
    public String getMenuFilter() {
        // AppUtils.contains looks for a code between two bars, so the first and last codes match
        // only if the string also starts and ends with "|".
        return menuFilter;
    }

    /**
     * Only a member with a balance has one to mask.
     */
    public boolean canHideBalance() {
        // Only the empty string counts as no balance; the signed-out state is one such case.
        return !balance.isEmpty();
    }

    public String getSession() {
        return session;
    }

    public String getPin() {
        return pin;
    }

    public String getKey() {
        return key;
    }
}
