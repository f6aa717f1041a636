/*
 * Draws the offer-detail screen from one of two sources: a listed offer fetched by id through the
 * view model's IOfferDetailVm, or a bumper offer decoded from JSON passed in. OfferDetailScreen
 * collects the state flows and starts the fetch only when no bumper JSON is given. It overlays the
 * loading and error UI via ManageScreenState and lays out the content in ScaffoldScreen. Tapping a
 * fetched offer's card opens the activity or flight screen according to its offer type. State is
 * passed down as lambdas so each child reads the current OfferDetailState.
 */
package com.fenriria.tripturbo.android.features.customer.offer

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetail
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.customer.BumperOffer
import com.fenriria.tripturbo.shared.dto.customer.Offer
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json
import androidx.compose.material.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Intent extra keys shared with OfferDetailActivity, plus the offer-type values.
 */
object OfferDetailScreen {
    const val OFFER_ITEM = "OFFER_ITEM"

    const val BUMPER_OFFER_ITEM = "BUMPER_OFFER_ITEM"
    const val OFFER_TYPE_FLIGHT = "flight"
    const val OFFER_TYPE_ACTIVITY = "activity"


}


@Composable
fun OfferDetailScreen(
    navController: NavHostController,
    offer: Int,
    bumperOffer: String?,
    viewModel: OfferDetailVM
){
    val context = LocalContext.current
    // uiStateUI yields an OfferDetailState whose fields are themselves flows, so each is collected
    // separately to recompose on change.
    val uiState by viewModel.uiStateUI.collectAsState()
    val loadingState by uiState.isLoading. collectAsState()
    val errorState by uiState.isError. collectAsState()
    val noDataFound by uiState.noDataFound. collectAsState()

    // A bumper offer comes whole in the intent; only a listed offer is fetched by its id.
    if (bumperOffer == null) InitDependency(viewModel.composeViewModel,offer)
    ManageScreenState(context,navController,errorState,loadingState){uiState}
    ScaffoldScreen(context,navController, bumperOffer) {uiState}
}

@Composable
fun ScaffoldScreen(context: Context, navHostController: NavHostController, bumperOfferJson:String?, uiState: () -> OfferDetailState) {
    // When normal Offer is available
    if(uiState().offerDetail.collectAsState().value !=null){
        val offer = uiState().offerDetail.collectAsState().value
        Scaffold {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(navHostController, "Offer Detail")

                AsyncImage(
                    model = offer?.mainImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                CommonCard(
                    modifier = Modifier.clickable {
                        // Passes the nullable offer; navigateToOfferedActivity ignores taps whose
                        // type matches neither case.
                        navigateToOfferedActivity(context,offer)
                    },
                    content = {
                        OfferCardContent(offer)
                    }
                )
            }
        }
    }

    // When Bumper Offer is available
    if(bumperOfferJson != null && bumperOfferJson.isNotEmpty()){
        // Parsed on every recomposition; malformed JSON makes kotlinx.serialization throw a
        // SerializationException here, which nothing catches.
        val offer = Json.decodeFromString<BumperOffer.OfferItem>(bumperOfferJson)
        Scaffold {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(navHostController, "Offer Detail")
                AsyncImage(
                    model = offer.mainImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // No click handler, so a bumper offer card does not navigate.
                CommonCard(
                    content = {
                        BumperOfferCardContent(offer)
                    }
                )
            }
        }
    }

}

/**
 * Shows a progress screen while loading runs and a dialog while error runs. Both can show at once,
 * because the view model leaves loading on after an error.
 */
@Composable
fun ManageScreenState(context: Context, navHostController: NavHostController, error: ScreenState.ERROR?, loading: ScreenState.LOADING?, uiState: () -> OfferDetailState) {
    if (loading != null && loading.run) {
        AppLogger.log("inside loading...")
        ProgressScreen(navHostController,stringResource(R.string.sending_request))
    }
    if (error != null && error.run) {
        val errorMessage = error.error
        AppLogger.log("show error message : "+errorMessage)
        val run = error.run
        val message = errorMessage.toString()
        // OK clears both flags directly on the shared state flows, hiding the progress screen and
        // the dialog; the cancel handler changes no state.
        DialogMessage(isDialogMessageOpen = run, message = message, onClickOK = {
            uiState().isLoading.value = ScreenState.LOADING(false)
            uiState().isError.value = ScreenState.ERROR(false)
        }, onClickCancel = {})
    }
}


@Composable
fun InitDependency(viewModel: IOfferDetailVm, offer: Int){
    // Keyed on Unit, so the fetch runs once when this enters composition, not on recompositions; a
    // changed offer id would not refetch.
    LaunchedEffect(Unit) {
        viewModel.fetchData(offer)
    }
}

/**
 * Picks a destination by offerType, ignoring case. "activity" needs a non-null
 * serviceAndProviderId, which is passed as the ttActivityId extra. "flight" opens the flight
 * search with no extra. Any other type, or a null offer, does nothing.
 */
fun navigateToOfferedActivity(context: Context, offer:Offer?){
    AppLogger.log("WHOLE OFFER = "+ GsonUtils.toString(offer))
    AppLogger.log("SERVICE ID = "+offer?.serviceAndProviderId)
    AppLogger.log("SERVICE TYPE = "+offer?.offerType)
    val serviceId = offer?.serviceAndProviderId
    // Example: offerType "Activity" with id 42 opens CustomerActivityDetail with ttActivityId =
    // 42.
    if(serviceId != null && offer?.offerType.equals("activity",true)){
        val intent = Intent(context, CustomerActivityDetail::class.java)
        intent.putExtra("ttActivityId", serviceId)
        context.startActivity(intent)
    }
    else if(offer?.offerType.equals("flight",true)){
        val intent = Intent(context, DomesticFlightActivity::class.java)
        context.startActivity(intent)
    }
}

/**
 * The name and description of an offer, under its image.
 */
@Composable
fun OfferCardContent(offer: Offer?) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text(text = offer?.name ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.Black)
        Text(text = offer?.description ?: "", fontSize = 14.sp, color = Color.Black)
    }
}

/**
 * Same layout as OfferCardContent, for a decoded bumper offer; null fields show as empty text.
 */
@Composable
fun BumperOfferCardContent(offer: BumperOffer.OfferItem) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text(text = offer.name ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.Black)
        Text(text = offer.description ?: "", fontSize = 14.sp, color = Color.Black)
    }
}
