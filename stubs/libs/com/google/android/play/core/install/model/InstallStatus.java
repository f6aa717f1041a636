/*
 * Stand-in for Google Play's in-app update library (com.google.android.play:app-update): the Play Store is a host
 * that is not here. It answers as the store does when no update is available. Only the members the app calls.
 */
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int DOWNLOADING = 2;
    public static final int INSTALLING = 3;
    public static final int INSTALLED = 4;
    public static final int CANCELED = 6;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {}
}
