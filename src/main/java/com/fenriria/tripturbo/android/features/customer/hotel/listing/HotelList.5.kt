package com.fenriria.tripturbo.android.features.customer.hotel.listing

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun HotelListContent(
    screenModel: HotelListVM,
    screenState: HotelListVM.State,
    hotelDTO: SearchHotelDTO,
    navigator: Navigator,
    context: Context,
    selectedCity: String
) {
    Spacer(modifier = Modifier.height(8.dp))
    // Before the flow first emits, this is null, so the list, filter and paging block below is
    // skipped.
    val hotelData =
        screenState.hotelList.collectAsState(null).value?.collectAsLazyPagingItems()
    screenState.hotelItem = hotelData
    val filterOnOrOff = screenState.filterOnOrOff.collectAsState()
    AppLogger.log("FILTER ON OR OFF = " + filterOnOrOff.value.toString())
    val filteredHotels = screenState.filteredHotelList.collectAsState()
    // Max price, property types and amenities are recomputed from the current snapshot on every
    // recomposition.
    screenState.hotelItem?.let { hotelDTOResult ->
        screenModel.getMaxPrice(hotelDTOResult, hotelDTO)
        screenModel.getPropertyTypeList(hotelDTOResult)
        screenModel.getAmenitiesList(hotelDTOResult)
        AppLogger.log("HOTEL LIST SIZE = " + hotelDTOResult.itemSnapshotList.items.size)
        AppLogger.log("HOTEL LIST COUNT = " + hotelDTOResult.itemSnapshotList.items.size)
        // With the filter on, the filtered list replaces the loaded page snapshot, and it must
        // already be non-null.
        val hotelList = if (!filterOnOrOff.value) hotelDTOResult.itemSnapshotList.items
        else filteredHotels.value!!
        // True only when no pages are loaded and the filtered list is null or empty; the check at
        // the bottom reads it.
        screenState.noDataFound.value =
            hotelDTOResult.itemSnapshotList.isEmpty() && (filteredHotels.value == null || filteredHotels.value!!.isEmpty())
        LazyColumn(Modifier) {
            items(hotelList) { hotel ->
                HotelItemContent(
                    hotel,
                    hotelDTO,
                    navigator = navigator,
                    context = context,
                    screenState = screenState,
                    selectedCity
                )
            }
        }
        //    LAZY PAGING ITEMS COMPONENT
        LazyPagingItemsApply(stringResource(R.string.please_wait),
            rememberNavController(),
            screenState.hotelItem,
            false,
            true,
            loadRetry = {
                screenModel.getPaginatedHotelList(
                    hotelDTO, screenState.hotelSorting.value,
                    screenState.pageSize.value, null
                )
            })
    }
    // This sits outside the block above, so it reads the last stored value even while hotel data
    // is null.
    if (screenState.noDataFound.collectAsState().value) {
        NoDataFound(stringResource(R.string.no_hotels_found))
    }
}
