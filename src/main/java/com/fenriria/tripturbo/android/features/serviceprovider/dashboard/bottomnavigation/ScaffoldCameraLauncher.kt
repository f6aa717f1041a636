/*
 * Starts the barcode scanner activity for a result through the caller's launcher, using the same
 * check as the bottom bar. It does so only when the camera permission check on the given context
 * returns true, and the result goes to the launcher's registered callback.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.qrscanner.BarcodeActivity

internal class ScaffoldCameraLauncher(
    private val context: Context,
    private val barcodeLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    operator fun invoke() {
        if (PermissionChecker.askCameraPermission(context)) {
            val intent = Intent(context, BarcodeActivity::class.java)
            barcodeLauncher.launch(intent)
        }
    }
}
