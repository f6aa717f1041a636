/*
 * Shows the service-provider dashboard inside a Compose view, and holds the content back until a
 * Play in-app update check settles. onCreate inflates the binding, builds the update manager and
 * asks it for update info. If the lookup fails or no update is available, the screen is attached
 * at once. If an update is available, a flexible update flow starts, and the screen is attached
 * when its result returns to onActivityResult under the same request code.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class BottomNavigationActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before any update callback can run; setUpComposeView reads composeView
     * from it.
     */
    private lateinit var binding : ComposeBinding
    /**
     * Assigned in onCreate; onActivityResult depends on that having happened first.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * Built lazily on first access by the factory lambda; the cast to MainApplication throws if
     * the application object is of another type.
     */
    val sessionVM by viewModels<SessionVM> {
        val application = application as MainApplication
        val userRepo = UserRepo(application)
        SessionVMFactory(application, userRepo)
    }

    /**
     * Gets both a user repo and a service-provider repo built on the same application; this model
     * is handed to the dashboard screen.
     */
    val bottomNavigationVm by viewModels<BottomNavigationVM> {
        val application = application  as MainApplication
        val userRepo = UserRepo(application)
        val serviceProviderRepo = ServiceProviderRepo(application)
        BottomNavigationVMFactory(application,userRepo,serviceProviderRepo)
    }

    /**
     * Also handed to the dashboard screen; its repo takes no application.
     */
    val commonVm by viewModels<CommonVM> {
        val application = application as MainApplication
        val commonRepo = CommonRepo()
        CommonnVMFactory(application,commonRepo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The manager is created before the update check because askForAppUpdates and
        // onActivityResult both use it.
        appUpdateManager = AppUpdateManagerFactory.create(this@BottomNavigationActivity)
        askForAppUpdates(appUpdateManager)
    }

    /**
     * setContent replaces any earlier composition, so calling this again resets the screen rather
     * than stacking a second copy.
     */
    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                BottomNavigationScreen(bottomNavigationVm,commonVm)
            }
        }
    }

    private fun askForAppUpdates(appUpdateManager : AppUpdateManager){
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // If the update info cannot be fetched, the dashboard is still shown so the activity does
        // not stay blank.
        appUpdateInfoTask.addOnFailureListener {
            setUpComposeView()
        }
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            AppLogger.log("I am inside addOnSuccessListener for app update")
            // Screen content is attached when no update is available, or once the update flow
            // returns a result.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // The request code passed here must equal the one checked in onActivityResult, or
                // the screen is never attached after the flow ends.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    101
                )
            }else{
                setUpComposeView()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results under other request codes only reach the superclass.
        if (requestCode == 101) {
            // The dashboard is attached whatever the user chose in the update flow.
            setUpComposeView()
            if (resultCode != Activity.RESULT_OK) {
                AppLogger.log("I am inside onActivityResult Method.")
                //This flow will be called if user cancels app update
                val listener = object : InstallStateUpdatedListener {
                    // Each install status is checked on its own: downloading, downloaded,
                    // installing and canceled show a long toast, and installed attaches the screen
                    // again.
                    override fun onStateUpdate(state: InstallState) {
                        if (state.installStatus() == InstallStatus.DOWNLOADING) {
                            Toast.makeText(this@BottomNavigationActivity, "App downloading", Toast.LENGTH_LONG).show()
                        }

                        if (state.installStatus() == InstallStatus.DOWNLOADED){
                            Toast.makeText(this@BottomNavigationActivity,"please wait,",Toast.LENGTH_LONG).show()

                        }

                        if (state.installStatus() == InstallStatus.INSTALLING) {
                            Toast.makeText(this@BottomNavigationActivity, "please wait, app installing", Toast.LENGTH_LONG).show()
                        }
                        if (state.installStatus() == InstallStatus.CANCELED){
                            Toast.makeText(this@BottomNavigationActivity,"Installation Canceled ", Toast.LENGTH_LONG).show()
                        }
                        if (state.installStatus() == InstallStatus.INSTALLED) {
                            setUpComposeView()
                        }
                    }
                }
                appUpdateManager.registerListener(listener)
                appUpdateManager.unregisterListener(listener)
            }
        }
    }
}
