/*
 * Hosts the hotel history screen. The activity inflates a view binding that holds a compose view
 * and reads a boolean booking-complete flag from the intent that launched it, using false when the
 * flag is absent. It then starts a Voyager navigator whose first screen is a HotelHistoryScreen
 * built with that flag.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.shared.log.AppLogger

class ActivityHotelHistory : ComponentActivity() {
    lateinit var navHostController: NavHostController
    private lateinit var binding: ComposeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must be inflated and set as the content first, because setUpComposeView uses
        // binding.composeView.
        setUpComposeView(isBookingSuccess = intent.getBooleanExtra("HOTEL_BOOKING_COMPLETE", false))
    }

    private fun setUpComposeView(isBookingSuccess: Boolean) {
        binding.composeView.setContent {
            rememberNavController()
            AppLogger.log("start here theme")
            Navigator( HotelHistoryScreen( isBookingSuccess)) {
                CurrentScreen()
            }
        }
    }
}
