/*
 * Checks and requests Android runtime permissions for storage, notifications, camera, phone calls
 * and location on behalf of an Activity. Each public ask method checks the grant first and returns
 * true if it is present. Otherwise it either shows a dialog that leads to the app's settings page,
 * when the system says a rationale is due, or starts the system request with a request code, and
 * returns false in both cases. A false return only means the permission was missing at the time of
 * the call. The user's answer arrives later through the Activity's result callback, which can be
 * passed on to onRequestPermissionsResult.
 */
package com.fenriria.tripturbo.android.features.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Request codes tie a system result back to its request; the storage and notification requests all
 * use REQUEST_CODE (114), so their results cannot be told apart by code alone.
 */
const val REQUEST_CODE_LOCATION = 112
const val REQUEST_CODE_CAMERA = 113
const val REQUEST_CODE = 114
const val REQUEST_CODE_PHONE_CALL = 115


object PermissionChecker {


    /**
     * Checks READ_EXTERNAL_STORAGE only; no other permission affects the result.
     */
    private fun isPermissionsAllowed(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isPermissionsAllowedForWriteExternalStorage(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isCameraPermissionAllowed(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isNotificationPermissionAllowed(context: Context): Boolean {
        // The short-circuit returns true below API 33 (TIRAMISU) without calling
        // checkSelfPermission, because POST_NOTIFICATIONS is only a runtime permission from that
        // level on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isCallPhonePermissionAllowed(context: Context):Boolean{
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the permission is already granted; on the other path the context is
     * cast to Activity, so a non-Activity context throws ClassCastException.
     */
    fun askForReadExternalStoragePermissions(context: Context): Boolean {

        if (!isPermissionsAllowed(context)) {
            // The rationale flag is true after an earlier denial that was not final; in that case
            // the settings dialog is shown instead of a new system request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showPermissionDeniedDialog(context)
            } else {
                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), REQUEST_CODE
                )

            }
            // False is returned whether the dialog was shown or a request was started, since
            // neither gives an answer synchronously.
            return false
        } else
            return true

    }

    fun askForWriteExternalStoragePermissions(context: Context): Boolean {

        if (!isPermissionsAllowedForWriteExternalStorage(context)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                showPermissionDeniedDialog(context)
            } else {
                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), REQUEST_CODE
                )

            }
            return false
        } else
            return true

    }

    /**
     * Asks for POST_NOTIFICATIONS when it is not already granted.
     */
    fun askForWriteExternalNotificationPermissions(context: Context): Boolean {

        // On devices below API 33 this check is already true, so the method returns true without
        // showing any UI.
        if (!isNotificationPermissionAllowed(context)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                showPermissionDeniedDialog(context)
            } else {
                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(
                        Manifest.permission.POST_NOTIFICATIONS
                    ), REQUEST_CODE
                )

            }
            return false
        } else
            return true

    }

    fun askCameraPermission(context: Context): Boolean {

        if (!isCameraPermissionAllowed(context)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.CAMERA
                )
            ) {
                showPermissionDeniedDialog(context)
            } else {
                // Camera requests use their own code 113, unlike the storage and notification
                // requests.
                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(
                        Manifest.permission.CAMERA
                    ), REQUEST_CODE_CAMERA
                )
            }
            return false
        } else
            return true
    }

    fun askCallPhonePermission(context: Context):Boolean{
        if (!isCallPhonePermissionAllowed(context)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.CALL_PHONE
                )
            ) {
                showPermissionDeniedDialog(context)
            } else {
                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(
                        Manifest.permission.CALL_PHONE
                    ), REQUEST_CODE_PHONE_CALL
                )
            }
            // As with the other ask methods, false means "not granted yet", not "denied".
            return false
        } else
            return true
    }

    /**
     * Matches results by request code; only REQUEST_CODE and REQUEST_CODE_PHONE_CALL have
     * branches, so camera (113) and location (112) results match no case.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {


        when (requestCode) {
            // The system can deliver an empty grantResults when the request is interrupted, so
            // index 0 is read only after the emptiness check; each request here asks for one
            // permission, so the first entry is its answer.
            REQUEST_CODE -> if (grantResults.isNotEmpty()) {
                val readStorageAccepted = grantResults[0]

            }
            REQUEST_CODE_PHONE_CALL -> if (grantResults.isNotEmpty()) {
                val readStorageAccepted = grantResults[0]

            }

        }
    }


    /**
     * Offers two choices: "App Settings" opens this app's details page, and "Cancel" passes a null
     * listener, so it only dismisses the dialog.
     */
    private fun showPermissionDeniedDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("Permission Denied")
            .setMessage("Permission is denied, Please allow permissions from App Settings.")
            .setPositiveButton("App Settings") { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a "package:<packageName>" URI, which is the form the application-details
                // settings action expects to identify the app.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                // Started from the given context, so a context that cannot start activities would
                // fail here.
                context.startActivity(intent)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Also starts a request as a side effect: only when both coarse and fine are missing does it
     * request both with code 112 and return false. If coarse is granted and fine is not, the && is
     * false and it returns true.
     */
    fun isLocationPermissionGranted(context: Context): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_CODE_LOCATION
            )
            false
        } else
            true
    }

}
