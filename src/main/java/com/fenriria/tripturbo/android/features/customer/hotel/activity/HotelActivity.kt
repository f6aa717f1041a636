/*
 * Hosts the hotel flow. onCreate inflates a view-binding layout, makes its root the content view,
 * then fills its compose view with the app theme and a Voyager Navigator. The Navigator starts at
 * SearchHotelScreen and animates screen changes with a slide transition.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.SlideTransition
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelScreen
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.shared.log.AppLogger

class HotelActivity : ComponentActivity() {

    lateinit var navHostController: NavHostController
    private lateinit var binding: ComposeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before setUpComposeView reads binding.composeView,
        // because reading an unassigned lateinit property throws.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
        AppLogger.log("start here")
    }


    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                // SearchHotelScreen is passed as an object instance and becomes the only entry on
                // the navigator's initial stack.
                Navigator(SearchHotelScreen) { navigator ->
                    SlideTransition(navigator) }
            }
        }
    }

}
