/*
 * Stand-in for Google Play's in-app update library (com.google.android.play:app-update): the Play Store is a host
 * that is not here. It answers as the store does when no update is available. Only the members the app calls.
 */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {}
}
