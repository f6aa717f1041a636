package com.fenriria.tripturbo.android.features.customer.hotel.detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Starts the hotel details request for this DTO.
 */
@Composable
fun InitDependency(
    screenModel: HotelDetailsVM,
    hotelDetailsDTO: HotelDetailsDTO,
    screenState: HotelDetailsVM.State,
) {
    // Keyed on Unit, so the request runs once when this enters composition; a later recomposition
    // with a different hotelDetailsDTO does not send it again.
    LaunchedEffect(Unit) {
        screenModel.sendDataForHotelDetails(hotelDetailsDTO)
    }
}

/**
 * Draws the progress overlay and message dialog from the state flows, on top of the scaffold.
 */
@Composable
fun ManageScreenState(
    screenModel: HotelDetailsVM,
    screenState: HotelDetailsVM.State,
    navigator: Navigator?,
    context: Context,
) {
    val screenMessage by screenState.showMessage.collectAsState()
    val screenProgress by screenState.showProgress.collectAsState()

    if (screenProgress?.run == true) {
        ProgressScreen(
            message = stringResource(R.string.sending_request)
        )
    }

    // Confirm clears the message and also pops the screen; dismiss only clears it and stays here.
    if (screenMessage?.run == true) {
        // When run is true, the message text must be set, or the !! throws during composition.
        DialogMessage(screenMessage?.run!!,
            screenMessage!!.message!!,
            onConfirmClick = {
                (screenModel.state.value as HotelDetailsVM.State).showMessage.value =
                    BaseState.Message(run = false)
                navigator?.pop()
            }, onDismissRequest = {
            (screenModel.state.value as HotelDetailsVM.State).showMessage.value =
                BaseState.Message(run = false)
        })
    }
}

/**
 * The remark is split on "<br>" and passed to the list as separate restriction entries.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HotelDetailScaffoldScreen(
    context: Context,
    hotelDetailsDTO: HotelDetailsDTO,
    navigator: Navigator,
    selectedCity: String,
    screenState: HotelDetailsVM.State,
    screenModel: HotelDetailsVM
) {
    // The sticky button is hidden while a request is in progress, so it cannot be pressed before
    // details load.
    Scaffold(//parent
        topBar = { HotelDetailToolBar(screenState, navigator, selectedCity, hotelDetailsDTO) },
        bottomBar = {
            val screenProgress = screenState.showProgress.collectAsState().value
            if (screenProgress?.run == false)
                StickyButtonCompo(
                    screenState,
                    hotelDetailsDTO,
                    onClick = { stickyButtonClick(navigator, hotelDetailsDTO, selectedCity) }
                )
        }, content = {
            /**
             *  data DATA */
            val popularAmenities = getPopularAmenitiesList(screenState)
            val response: HotelDetailResponse? = screenState.hotelDetailResponse.collectAsState().value
            val amenities = response?.hotelData?.facilities
            val distinctAmenities = distinguishAmenitiesList(amenities)
            var booleanReadMore by remember { mutableStateOf(false) }
            var itemIndex = 0
            val remark: String = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.remark
                ?: ""
            val optionalRestrictionsList = rememberUpdatedState(
                newValue = splitText(
                    remark,
                    listOf("<br>"),
                    0
                )
            ) //clean and fill the list
            /**
             *  main Column/Content
             */
            val screenProgress = screenState.showProgress.collectAsState().value
            if (screenProgress?.run == false) {
                // Both this list and the bottom bar need showProgress to be non-null with run
                // false, so a null progress state shows neither the spinner nor any content.
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .padding(it)
                        .background(colorResource(id = R.color.white)),
                ) {
                    /**
                     *  Content DATA
                     */
                    hotelDetailItems(
                        popularAmenities,
                        distinctAmenities,
                        optionalRestrictionsList,
                        screenState,
                        itemIndex,
                        booleanReadMore,
                        { booleanReadMore = it },
                        screenModel
                    )
                }
            }
        })
}
