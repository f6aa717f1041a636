/*
 * Checks whether another app is installed by asking PackageManager for its package.
 */
package com.fenriria.tripturbo.android.utils

import android.content.Context
import android.content.pm.PackageManager

object CheckAppInstallOrNot {

    /**
     * Whether the app with this package name is installed (and visible to this app).
     */
    fun checkAppInstallOrNotInDevice(context: Context, packageName: String): Boolean {
        return try {
            // Flag 0 asks for basic package info only. The returned info is not needed, because a
            // successful lookup alone means the app is installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
