/*
 * Renders the paged business services as a two-column card grid the user picks one service from,
 * with loading and empty states. It collects the state's optional paging flow, stores the
 * resulting LazyPagingItems back on the state, and then reads them for the grid, for
 * LazyPagingItemsApply and for the empty check. Card clicks go to onServiceSelected, and
 * selectedService decides which card is highlighted.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.CardWithImageAndText
import com.fenriria.tripturbo.android.component.ErrorCompo
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceState
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.IAddServiceVm

/**
 * Each uiState() call goes through the lambda to read the current state.
 */
@Composable
fun AddService(
    uiState: () -> AddServiceState,
    composeViewModel: IAddServiceVm,
    navHostController: NavHostController
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While this is null, no grid or paging status is drawn here.
        val lazadaDataD =
            uiState().businessServiceList.collectAsState().value
        if (lazadaDataD != null) {
            // The LazyPagingItems are written onto the state object so that the later reads of
            // businessServiceItem, including the empty check after the grid, use the same
            // collected items; this write repeats on every recomposition.
            uiState().businessServiceItem = lazadaDataD.collectAsLazyPagingItems()

            val businessServiceItem = uiState().businessServiceItem
            if (businessServiceItem != null) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // itemCount counts only the slots the pager knows so far, and indexing into
                    // the items is what asks the pager to load more; a slot that has not loaded
                    // yields null and is skipped.
                    items(businessServiceItem.itemCount) { index ->
                        val item = businessServiceItem[index]
                        if (item != null) {
                            CardWithImageAndText(
                                item.name.toString(),
                                rememberAsyncImagePainter(model = item.thumbnail.toString()),
                                { composeViewModel.onServiceSelected(item) },
                                if (uiState().selectedService.collectAsState().value == item) colorResource(
                                    R.color.colorPrimary
                                ) else colorResource(R.color.white),
                                if (uiState().selectedService.collectAsState().value == item) colorResource(
                                    R.color.white
                                ) else colorResource(R.color.black)
                            )
                        }
                    }
                }

                // The same paging items are passed with the shimmer on and the progress bar off;
                // the trailing lambda calls fetchServiceListData.
                LazyPagingItemsApply(
                    stringResource(R.string.please_wait),
                    navHostController,
                    uiState().businessServiceItem,
                    isShowProgressBar = false,
                    isShowShimmerBar = true,
                    image = R.drawable.paymenthistory_effect
                ) {
                    composeViewModel.fetchServiceListData()
                }
            }
        }

        // itemCount is also 0 before the first page arrives, so this message can show during the
        // initial load as well as for an empty result.
        if (uiState().businessServiceItem != null && uiState().businessServiceItem?.itemCount == 0) {
            ErrorCompo(
                "No Data Found",
                "Retry",
            ) {
            }
        }
    }
}
