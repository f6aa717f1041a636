/*
 * Provides booking UI pieces for the hotel flow. Two factory functions return composable lambdas,
 * one drawing a room amenity as an icon and label, the other drawing a country dropdown entry.
 * CreateBookingScreen is a Voyager screen keyed by a booking guid. Its Content builds a screen
 * model, collects its state and sets the session. A boolean flow inside that state then picks
 * either the authenticated booking UI or the pre-login screen, both of which receive the same
 * guid.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.android.features.customer.registration.DropDownItem
import com.fenriria.tripturbo.android.utils.CountryData
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo

/**
 * The returned lambda ignores its Int argument. It draws the RoomInfo icon from its resource id,
 * and shows an empty label when value is null.
 */
@Composable
fun amenityItem(): @Composable (Int, HotelDetailsVM.RoomInfo) -> Unit = { _, it ->
    Icon(
        painter = painterResource(it.icon),
        contentDescription = "Amenities",
        modifier = Modifier
            .size(20.dp)
            .padding(top = 2.dp)
    )
    Text(
        text = it.value ?: "",
        modifier = androidx.compose.ui.Modifier
            .wrapContentWidth()
            .padding(start = 4.dp, top = 6.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Black,
        fontFamily = FontFamily(
            Font(R.font.poppins_light)
        ),
        textAlign = TextAlign.Center
    )
}

/**
 * Adapts DropDownItem to the lambda shape a caller can pass as an item renderer.
 */
@Composable
fun countryItem(): @Composable (CountryData) -> Unit = { DropDownItem(it) }

/**
 * As a data class, two instances with the same guid are equal and share a hashCode.
 */
data class CreateBookingScreen(val guid:String): Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel keeps one CreateBookingVM per screen across recompositions. The
        // casts throw ClassCastException if the application class is not MainApplication.
        val viewModel: CreateBookingVM = rememberScreenModel {
            CreateBookingVM(context.applicationContext as MainApplication, CustomerRepo(context.applicationContext as MainApplication) )
        }
        val screenState by viewModel.state.collectAsState()
        // Runs on every recomposition of Content, not just once per screen.
        viewModel.setSession() // Set user session
        MyAppTheme {
            // renderCreateBookingUI is a separate flow nested inside the state, so it is collected
            // on its own. A change in its value recomposes this branch.
            val renderAsAuth = screenState.renderCreateBookingUI.collectAsState().value
            if (renderAsAuth){
                //Show this when user is authenticated
                InitDependency(screenState, viewModel,guid)
                // Gets the navigator and context as well as the view model and state, so
                // screen-state handling can move between screens.
                ManageScreenState(viewModel, screenState, navigator, context,guid)
                ScaffoldScreen(navigator, screenState, viewModel, context,guid)
            }else{
                //Show this screen when user is not authenticated
                PreLoginScreen(screenState, viewModel,guid)
            }
        }
    }
}
