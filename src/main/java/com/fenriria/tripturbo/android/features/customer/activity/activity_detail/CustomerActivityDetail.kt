/*
 * Hosts the detail screen for one trip activity, rendering it with Compose inside a view-binding
 * layout. onCreate takes the activity id from a deep-link URI when one is present, otherwise from
 * an intent extra, and records which source was used. Both the id and the deep-link flag must be
 * set before setUpComposeView, because both are passed into the screen. Back navigation also
 * depends on that flag.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CustomerActivityDetail : ComponentActivity() {

    /**
     * The factory builds the view model lazily and requires the application object to be a
     * MainApplication, which also backs both repositories.
     */
    val viewModel: CustomerActivityDetailVM by viewModels(
        factoryProducer = {
            CustomerActivityDetailVMFactory(
                application as MainApplication,
                CustomerRepo(
                    application as MainApplication
                ), ServiceProviderRepo(application as MainApplication)
            )
        }
    )


    private lateinit var binding: ComposeBinding
    private var ttActivityId: Int = 0
    var isFromDeepLinking: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A deep link carries the activity id as the "id" query parameter
        val data: Uri? = intent.data
        val id = data?.getQueryParameter("id")
        // Without a usable "id" parameter, the "ttActivityId" extra is read instead, defaulting to
        // 0 when absent.
        ttActivityId = if (id.isNullOrEmpty()) {
            intent.getIntExtra("ttActivityId", 0)
        } else {
            isFromDeepLinking = true
            // Whitespace is trimmed before parsing, so "?id= 42 " yields 42.
            id.trim().toInt()
        }
        setUpComposeView(ttActivityId)
        AppLogger.log("start here CustomerActivityDetail $ttActivityId")
    }

    private fun setUpComposeView(ttActivityId: Int) {
        binding.composeView.setContent {
            MyAppTheme {
                val navController = rememberNavController()
                CustomerActivityDetailScreen(
                    viewModel,
                    navController,
                    ttActivityId,
                    isFromDeepLinking
                )
            }
        }
    }

    /**
     * After a deep-link launch, back starts the customer dashboard before finishing, so the user
     * lands inside the app; otherwise it only finishes.
     */
    override fun onBackPressed() {
        if (isFromDeepLinking) {
            val intent = Intent(this, CustomerDashBoardVMActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }
}
