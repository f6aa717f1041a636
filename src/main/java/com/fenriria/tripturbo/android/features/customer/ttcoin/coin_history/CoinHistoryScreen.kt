/*
 * Shows a paged list of coin history entries under a toolbar. CoinHistoryScreen collects the view
 * model's state flow, and from that state the loading, error and no-data flows. It starts the
 * first fetch through InitDependency and passes the state on as a lambda, so callees read the
 * current value when they run. CoinItem waits until the state's coinList holds a paging flow,
 * stores the collected LazyPagingItems back into the state, draws one CoinItemCompo per loaded
 * row, and gives LazyPagingItemsApply a callback that calls fetchData. A pager composable picks
 * one of four image columns by page index.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.customer.PaginatedCoinList

/**
 * Entry composable. The inner flows are read from uiState.value, so when a new state object is
 * emitted, the next recomposition collects that object's flows instead.
 */
@Composable
fun CoinHistoryScreen(viewModel: CoinHistoryVm, navController: NavHostController) {
    // The composition's Context. It is handed down as `activity` to ManageScreenState,
    // ScaffoldScreen and each row.
    val activity = LocalContext.current
    val uiState = viewModel.uiStateUI.collectAsState()
    val loading = uiState.value.isLoading.collectAsState()
    val error = uiState.value.isError.collectAsState()
    val noDataFound = uiState.value.noDataFound.collectAsState()

    // Issues the initial fetchData once, when this screen enters composition.
    InitDependency(viewModel.composeViewModel)
    ManageScreenState(activity, { uiState.value }, navController, loading.value ?: ScreenState.LOADING(false), error.value ?: ScreenState.ERROR(false), viewModel.composeViewModel)
    // The view model goes down as its composeViewModel interface, and noDataFound as a plain
    // Boolean read during this composition.
    ScaffoldScreen(
        activity,
        viewModel.composeViewModel,
        { uiState.value },
        navController,
        noDataFound.value
    )
}

@Composable
fun ScaffoldScreen(
    context: Context,
    viewModel: ICoinHistoryVM,
    uiState: () -> CoinHistoryState,
    navHostController: NavHostController,
    noDataFound: Boolean
) {

    // The list and the no-data message share the content slot, so when noDataFound is true both
    // are composed, with the message drawn after the list.
    Scaffold(topBar = {
        ToolBar(navHostController, "TT Coin History")
    }, content = { pad ->
        CoinItem(uiState, viewModel, navHostController, noDataFound, context)
        if (noDataFound) {
            NoDataFound("No Coin History Found")
        }
    })
}

/**
 * Builds the list from the paging flow in state. onHandleEvent is the view model, used only for
 * the fetchData callback.
 */
@Composable
fun CoinItem(
    uiState: () -> CoinHistoryState,
    onHandleEvent: ICoinHistoryVM,
    navController: NavHostController,
    noDataFound: Boolean,
    context: Context
) {

    // coinList is nullable; while it is null, this composable draws nothing, neither the list nor
    // the loading shimmer.
    val pagingDataFlow = uiState().coinList.collectAsState()
       pagingDataFlow.value?.let { dataFlow ->
           uiState().coinItem = dataFlow.collectAsLazyPagingItems()
           uiState().coinItem?.let { data ->
               LazyColumn(modifier = Modifier.fillMaxSize()) {
                   // Keys and content types come from the paging items, so rows keep their
                   // identity when pages are added. data[index] returns null for entries that have
                   // not loaded yet, and those slots render nothing.
                   items(count = data.itemCount, key = data.itemKey(), contentType = data.itemContentType()) { index ->
                       data[index]?.let { dataItem ->
                           CoinItemCompo(dataItem, context)
                       }
                   }
               }
               // Shows the tthistory_effect shimmer with the please-wait text rather than a
               // progress bar, driven by the load state of the same coinItem.
               LazyPagingItemsApply(
                   stringResource(R.string.please_wait),
                   navController,
                   uiState().coinItem,
                   isShowProgressBar = false,
                   isShowShimmerBar = true, image = R.drawable.tthistory_effect
               ) {
                   // Retry or reload path: the callback asks the view model to fetch again.
                   onHandleEvent.fetchData()
               }
           }
       }


}

/**
 * One history row in a card. The left column takes 70% of the width for givenFor and dateCreated.
 * The right row takes the width left over, for the coin icon and the amount. Null text fields
 * render as empty strings.
 */
@Composable
fun CoinItemCompo(ticket: PaginatedCoinList.Result, context: Context) {
    CommonCard(
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(0.7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = ticket.givenFor.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Text(
                    text = ticket.dateCreated.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, bottom = 4.dp),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.coin_icon),
                    contentDescription = "logo",
                    modifier = Modifier
                        .size(30.dp)
                )

                Text(
                    text =FormatPrice.formatPrice(ticket.coinAmount?.toDouble()?:0.0),
                    modifier = Modifier.padding(start = 4.dp),
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
/**
 * Only items.size is used, as the page count. Page 0 is all, 1 redeemed, 2 earned and 3 expired.
 * Any index above 3 matches no branch and leaves that page empty.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabCoinHistoryContent(
    pagerState: PagerState,
    items: List<String>,
    uiState: () -> CoinHistoryState,
    onHandleEvent: ICoinHistoryVM,
    navController: NavHostController,
    context: Context
) {
    HorizontalPager(count = items.size, state = pagerState, itemSpacing = 0.dp) {
        when (it) {
            0 -> AllTypeCoin()
            1 -> RedeemedTypeCoin()
            2 -> EarnedTypeCoin()
            3 -> ExpiredTypeCoin()
        }
    }
}

/**
 * A top-aligned column of 25 identical background images. Each is 75dp tall, with 8dp padding
 * outside it.
 */
@Composable
fun ExpiredTypeCoin() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (i in 1..25) {
            Image(
                painter = painterResource(id = R.drawable.background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .height(75.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Same layout as ExpiredTypeCoin, with 5 images.
 */
@Composable
fun RedeemedTypeCoin() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (i in 1..5) {
            Image(
                painter = painterResource(id = R.drawable.background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .height(75.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Same layout as ExpiredTypeCoin, with 10 images.
 */
@Composable
fun EarnedTypeCoin() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (i in 1..10) {
            Image(
                painter = painterResource(id = R.drawable.background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .height(75.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * 15 images. Here height comes before padding, so the 8dp padding sits inside the 75dp: the image
 * gets 59dp and each row takes 75dp in total. The other columns show a 75dp image in a 91dp row.
 */
@Composable
fun AllTypeCoin() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (i in 1..15) {
            Image(
                painter = painterResource(id = R.drawable.background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(75.dp)
                    .padding(8.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> CoinHistoryState,
    navHostController: NavHostController,
    isLoading: ScreenState.LOADING,
    isError: ScreenState.ERROR,
    viewModel: ICoinHistoryVM
) {

}

/**
 * LaunchedEffect keyed on Unit runs its block once per entry into composition. Recomposition does
 * not rerun it, but leaving and re-entering composition calls fetchData again.
 */
@Composable
fun InitDependency(composeViewModel: ICoinHistoryVM) {
    LaunchedEffect(Unit) {
        composeViewModel.fetchData()
    }
}
