/*
 * Asks the Play app update service whether a newer version exists, and only then fills the Compose
 * view with the customer bottom-navigation screen. onCreate inflates the binding and creates the
 * update manager before askForAppUpdates runs, because both the update flow and setUpComposeView
 * use them. When no update is available or the check fails, the dashboard is built at once. When
 * an update is available, an immediate update flow starts, and onActivityResult builds the
 * dashboard only if that flow returns a result other than OK. The view models come from factories
 * that share the MainApplication instance and take newly created repository objects.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CustomerDashBoardVMActivity : ComponentActivity(){

    private lateinit var binding: ComposeBinding

    /**
     * The viewModels delegate builds this on first access. The factory casts application to
     * MainApplication, so the first access must come after the activity is attached.
     */
    val sessionVM : SessionVM by viewModels<SessionVM> {
        SessionVMFactory(application as MainApplication,UserRepo(application as MainApplication))
    }
    /**
     * Passed to the bottom navigation screen in setUpComposeView. The delegate keeps one instance
     * across configuration changes, and the repositories are created only when the view model
     * itself is first created.
     */
    internal val bottomNavigationVm : CustomerDashBoardVM by viewModels<CustomerDashBoardVM>{
        CustomerDashBoardVMFactory(application as MainApplication, CustomerRepo(application as MainApplication), UserRepo(application as MainApplication))
    }

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * onActivityResult matches this code to recognise the result of the immediate update flow.
     */
    private val REQUEST_CODE_IMMEDIATE = 101
    /**
     * Created on first use, which happens when setUpComposeView hands it to the Compose screen.
     */
    internal val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any update callback calls setUpComposeView, because that
        // method sets content on its composeView.
        binding = ComposeBinding.inflate(layoutInflater)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        setContentView(binding.root)

        // No content is set here, so the screen stays empty until one of the update callbacks
        // builds the dashboard.
        askForAppUpdates(appUpdateManager)
    }

    private fun askForAppUpdates(appUpdateManager: AppUpdateManager){
        //FOR IN APP UPDATE FUNCTION IF A NEW VERSION IS AVAILABLE ON PLAY STORE//
        AppLogger.log("INSIDE APP UPDATE MANAGER")
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo //TASK WHICH TASK AVAILABLE APP UPDATE
        appUpdateInfoTask.addOnSuccessListener {  //WHEN APP GET A RESPONSE WE CHECK IT IS AVAILABLE OR NOT
            AppLogger.log("I am inside addOnSuccessListener for app update")
            // Any other availability value, for example UPDATE_NOT_AVAILABLE, falls through to
            // building the dashboard.
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                AppLogger.log("UPDATE AVAILABLE")
                // The dashboard is not built on this path; it waits for onActivityResult to
                // receive REQUEST_CODE_IMMEDIATE.
                appUpdateManager.startUpdateFlowForResult(it,  //UPDATE INFO TO START UPDATE
                    AppUpdateType.IMMEDIATE,                            //WE CAN CHOOSE IMMEDIATE FOR FORCE UPDATE AND FLEXIBLE FOR FLEXIBLE UPDATE
                    this,
                    REQUEST_CODE_IMMEDIATE)                   //ALWAYS UNIQUE VALUE
            } else {
                AppLogger.log("NO UPDATE AVAILABLE")
                setUpComposeView()
            }
        }.addOnFailureListener {
            // After a failed check the toast is shown and the user still gets the dashboard.
            Toast.makeText(this,"Update failed! Please download the latest version from the Play Store", Toast.LENGTH_SHORT).show()
            setUpComposeView()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are only passed to super.
        if (requestCode == REQUEST_CODE_IMMEDIATE) {
            // With RESULT_OK nothing happens here, so this method does not build the dashboard; a
            // cancelled or failed flow goes on to build it below.
            if (resultCode != Activity.RESULT_OK) {
                AppLogger.log("I am inside onActivityResult Method.")
                // SHOWS A TOAST FOR EACH INSTALL STATUS. INSTALLED BUILDS THE DASHBOARD, AS DOES
                // THE CALL BELOW.
                val listener: InstallStateUpdatedListener = InstallStateUpdatedListener { state ->
                    if(state.installStatus() == InstallStatus.DOWNLOADING){
                        Toast.makeText(this, "App downloading", Toast.LENGTH_LONG).show()
                    }
                    if(state.installStatus() == InstallStatus.DOWNLOADED){
                        Toast.makeText(this, "please wait,", Toast.LENGTH_LONG).show()
                    }
                    if(state.installStatus() == InstallStatus.INSTALLING){
                        Toast.makeText(this, "please wait, app installing", Toast.LENGTH_LONG).show()
                    }
                    if(state.installStatus() == InstallStatus.CANCELED){
                        Toast.makeText(this, "Installation Canceled ", Toast.LENGTH_LONG).show()
                    }
                    if(state.installStatus() == InstallStatus.INSTALLED) {
                        setUpComposeView()
                    }
                }

                appUpdateManager.registerListener(listener) //SETTING FOR ALL ERROR LISTENER OR FEEDBACK DURING UPDATE
                    appUpdateManager.unregisterListener(listener) //REMOVE ITS REGISTERED FEEDBACK LISTENER
                // Builds the dashboard whatever the listener reports, so the user carries on with
                // the installed version.
                setUpComposeView()
            }
        }
    }
    /**
     * setContent replaces any earlier content, so a second call rebuilds the whole screen with a
     * new nav controller.
     */
    internal fun setUpComposeView(){
        binding.composeView.setContent {
            MyAppTheme {
                // The navigation controller is remembered across recompositions of this content
                // but not across a new setContent call.
                val controller = rememberNavController()
                BottomNavigationCustomerScreen(bottomNavigationVm, controller, reviewManager)
            }
        }
    }
}
