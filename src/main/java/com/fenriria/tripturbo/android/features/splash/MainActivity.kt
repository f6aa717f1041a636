/*
 * Runs the launch screen: it reads the stored session, checks Google Play for an in-app update and
 * checks the runtime permissions before handing off to the home screen. onCreate sets up the
 * session and the update manager, renders Compose content through setUpComposeView and then
 * queries for updates. A found update starts an immediate flow whose result comes back in
 * onActivityResult, while no update renders the content again. setUpComposeView shows SplashScreen
 * when checkPermission passes, and otherwise requests permissions once and shows a greeting. Every
 * matching permission result, granted or denied, ends in startSplash, which navigates after a 3000
 * ms delay.
 */
package com.fenriria.tripturbo.android.features.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.databinding.SplashBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Composable lambda that draws the splash drawable over the primary colour, unlike the red-backed
 * fallback that setUpComposeView shows while permissions are missing.
 */
val greeting: @Composable () -> Unit = {
    GreetingView(R.drawable.splash_screen, R.color.colorPrimary)
}

class MainActivity : ComponentActivity() {
    /**
     * Assigned inside the composition in setUpComposeView, so reading it before setContent has
     * composed throws UninitializedPropertyAccessException.
     */
    lateinit var navHostController: NavHostController
    private lateinit var binding: SplashBinding
    /**
     * Set in onCreate and null when createManager or findOne yields null; it is handed on as is to
     * SplashScreen and navigateToHomeScreen.
     */
    var session: Session? = null
    /**
     * Tags the runtime permission request; onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private val requestPermissionCode = 101
    /**
     * Stops the request from firing again each time setUpComposeView renders or recomposes while
     * permissions are missing; it is never reset, so the request fires at most once per activity
     * instance.
     */
    private var permissionRequested = false

    private lateinit var appUpdateManager: AppUpdateManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated layout shows only until setUpComposeView calls setContent, which replaces
        // the content view with Compose.
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = SessionManager.createManager(this)?.findOne()
        appUpdateManager = AppUpdateManagerFactory.create(this)
        setUpComposeView(session)
        // The update check runs after the first render, so splash content is already on screen
        // while Play answers.
        askForAppUpdates(appUpdateManager)
    }

    private fun askForAppUpdates(appUpdateManager: AppUpdateManager) {
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { result: AppUpdateInfo ->
            AppLogger.log("I am inside addOnSuccessListener for app update")
            // An available update starts the immediate flow; request code 101 routes its outcome
            // to onActivityResult.
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                appUpdateManager.startUpdateFlowForResult(
                    result,
                    AppUpdateType.IMMEDIATE,
                    this,
                    101
                )
            } else {
                // With no update pending, the content is set again, which re-runs checkPermission;
                // permissionRequested keeps the request from firing twice.
                setUpComposeView(session)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            // Only a non-OK result from the update flow started with code 101 reaches the listener
            // setup below.
            if (resultCode != RESULT_OK) {
                AppLogger.log("I am inside onActivityResult Method.")
                // The listener maps install states to toasts, renders the content on INSTALLED and
                // restarts the update check on CANCELED; other states are ignored.
                val installStateUpdatedListener = InstallStateUpdatedListener { state: InstallState ->
                    if (state.installStatus() == InstallStatus.DOWNLOADING) {
                        Toast.makeText(this, "App downloading", Toast.LENGTH_LONG).show()
                    }
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        Toast.makeText(this, "Please wait,", Toast.LENGTH_LONG).show()
                    }
                    if (state.installStatus() == InstallStatus.INSTALLING) {
                        Toast.makeText(this, "Please wait, app installing", Toast.LENGTH_LONG)
                            .show()
                    }
                    if (state.installStatus() == InstallStatus.INSTALLED) {
                        setUpComposeView(session)
                    }
                    if (state.installStatus() == InstallStatus.CANCELED) {
                        askForAppUpdates(appUpdateManager)
                    }
                }
                appUpdateManager.registerListener(installStateUpdatedListener)
                appUpdateManager.unregisterListener(installStateUpdatedListener)
            }
        }
    }


    /**
     * Each call replaces the whole Compose content, so calls from onCreate, the update check and
     * the install listener leave only the latest render on screen.
     */
    fun setUpComposeView(session: Session?) {
        setContent {
            MyAppTheme {
                // A controller is remembered for this composition and stored on the activity
                // field.
                navHostController = rememberNavController()
                // With every permission granted the splash renders directly. Otherwise the request
                // is fired once, and a greeting in the secondary red colour shows until the
                // permission result starts the timer.
                if (checkPermission()) {
                    SplashScreen(session)
                } else {
                    if (!permissionRequested) {
                        permissionRequested = true
                        requestPermission()
                    }

                    GreetingView(R.drawable.splash_screen, R.color.text_color_red_secondary)
                }
            }
        }
    }

    private fun startSplash() {
        // Posts to the main looper so navigation runs on the UI thread 3000 ms after the
        // permission result; the lambda reads the session field when it runs, not when it is
        // posted.
        Handler(Looper.getMainLooper()).postDelayed({
            navigateToHomeScreen(session, this)
        }, 3000)
    }

    /**
     * Returns true only when every permission for the running SDK is granted: camera and
     * notifications on API 33 and above, otherwise camera plus external storage read and write.
     * For example, on API 33 with camera granted but notifications denied it returns false, so
     * setUpComposeView takes the request-and-greeting path.
     */
    fun checkPermission(): Boolean {
        val cameraPermission =
            ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermission = ActivityCompat.checkSelfPermission(
                applicationContext, Manifest.permission.POST_NOTIFICATIONS
            )
            return cameraPermission == PackageManager.PERMISSION_GRANTED && notificationPermission == PackageManager.PERMISSION_GRANTED
        } else {
            val readPermission = ActivityCompat.checkSelfPermission(
                applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val writePermission = ActivityCompat.checkSelfPermission(
                applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The array order here fixes the grantResults indices read in onRequestPermissionsResult, so
     * reordering it changes which result is treated as which permission.
     */
    fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS
                ), requestPermissionCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), requestPermissionCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults, as when the request is interrupted, is skipped, so no timer
        // starts in that case.
        if (requestCode == requestPermissionCode && grantResults.isNotEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Index 0 is camera and 1 is notifications, matching the API 33 request order.
                val cameraPermission = grantResults[0]
                val notificationPermission = grantResults[1]
                AppLogger.log("cameraPermission$cameraPermission")
                AppLogger.log("notificationPermission" + notificationPermission)
                // Granted and denied differ only in the toast; both branches start the timer, so
                // the app moves on without the permissions.
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && notificationPermission == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show()
                    startSplash()
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show()
                    startSplash()

                }
            } else {
                // Below API 33 the indices follow the request order of read, write, camera.
                val readPermission = grantResults.get(0)
                val writePermission = grantResults.get(1)
                val cameraPermission = grantResults.get(2)
                if (readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED &&
                    cameraPermission == PackageManager.PERMISSION_GRANTED
                ) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show()
                    startSplash()

                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show()
                    startSplash()

                }
            }
        }
    }

}

/**
 * Fills the screen with the given colour resource and draws the image over it with
 * ContentScale.Fit, which keeps the image's aspect ratio, so the colour shows in any leftover
 * margin; the 0 dp shape keeps the corners square.
 */
@Composable
fun GreetingView(@DrawableRes img: Int, @ColorRes color: Int) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = color), shape = RoundedCornerShape(0.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = img),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}

@Preview
@Composable
fun DefaultPreview() {
    MyAppTheme {

    }
}
