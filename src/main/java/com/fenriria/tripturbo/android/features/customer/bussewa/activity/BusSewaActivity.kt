/*
 * Hosts the bus search flow on a single screen. onCreate inflates a view-binding layout that holds
 * a ComposeView and gives that view its Compose content. Inside the app theme, a Voyager Navigator
 * starts its screen stack at SearchBusScreen, and screens pushed onto the stack later slide in.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.SlideTransition
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.bussewa.search.SearchBusScreen
import com.fenriria.tripturbo.android.theme.MyAppTheme

class BusSewaActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The compose content is attached only after setContentView, once the binding's
        // composeView exists.
        setUpComposeView()
    }

    private fun setUpComposeView() {
        binding.composeView.apply {
            setContent {
                MyAppTheme {
                    Navigator(SearchBusScreen) {
                        SlideTransition(it)
                    }
                }
            }
        }
    }
}
