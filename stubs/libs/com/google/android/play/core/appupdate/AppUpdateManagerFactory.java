/*
 * Stand-in for Google Play's in-app update library (com.google.android.play:app-update): the Play Store is a host
 * that is not here. It answers as the store does when no update is available. Only the members the app calls.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {}

    public static AppUpdateManager create(Context context) {
        // Ignores the context, which the library uses to reach the Play Store.
        return new AppUpdateManager();
    }
}
