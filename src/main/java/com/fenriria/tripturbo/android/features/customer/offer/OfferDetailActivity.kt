/*
 * Hosts the offer-detail Compose screen inside a view-binding layout. It reads the offer id and an
 * optional bumper-offer JSON string from the launching intent. It hands both, with the activity's
 * OfferDetailVM, to the OfferDetailScreen composable. The view model is built through
 * OfferDetailVMFactory from the application, which is cast to MainApplication and also wraps a new
 * CustomerRepo.
 */
package com.fenriria.tripturbo.android.features.customer.offer

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class OfferDetailActivity : ComponentActivity() {

    /**
     * Created lazily on first access, which happens inside setContent, so the application is
     * attached by then.
     */
    val viewModel by viewModels<OfferDetailVM> {
        OfferDetailVMFactory(
            application as MainApplication,
            CustomerRepo((application as MainApplication))
        )
    }


    lateinit var navHostController: NavHostController
    private lateinit var binding: ComposeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log("notification start here")

        // Inflate the layout for this activity
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields 0, which is still passed on as the offer id.
        val offer = intent.getIntExtra(OfferDetailScreen.OFFER_ITEM, 0)

        // Null when the intent has no such extra; the screen then fetches by id instead.
        val bumperOffer = intent.getStringExtra(OfferDetailScreen.BUMPER_OFFER_ITEM)
        setUpComposeView(offer, bumperOffer)
    }

    private fun setUpComposeView(
        offer: Int,
        bumperOffer: String?
    ) {

        binding.composeView.setContent {
            MyAppTheme {

                OfferDetailScreen(
                    navController = rememberNavController(),
                    offer = offer,
                    bumperOffer = bumperOffer,
                    viewModel = viewModel
                )

            }
        }
    }

}
