/*
 * Shows one customer activity's detail screen in Compose. It reads the view model's state holder,
 * starts the detail fetch once, and draws the loading, error, pricing and review overlays. It then
 * lays out a toolbar and a scrolling body inside a swipe-to-refresh layout. Most children get the
 * state as a lambda rather than a value, so each one reads the current holder when it runs.
 * Dialogs are closed by writing a new state object with run set to false back into the holder's
 * mutable fields, and the next recomposition removes them.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.facebook.appevents.AppEventsLogger
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.SwipeRefreshLayout
import com.fenriria.tripturbo.android.component.TextCompo
import com.fenriria.tripturbo.android.extension.activity
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.faqsScreen.TabContentFAQsScreen
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.overview.TabContentOverviewScreen
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.policyScreen.TabContentPolicyScreen
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen.TabContentPricingScreen
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.reviewScreen.TabContentReviewScreen
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.DialogPricingDetail
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.RatingAndReviewDialog
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

@Composable
fun CustomerActivityDetailScreen(
    viewModel: CustomerActivityDetailVM,
    navController: NavHostController,
    ttActivityId: Int,
    isDeepLinking: Boolean
) {

    val context = LocalContext.current

    // The outer state holder is collected first. Each flag below is a flow inside that holder, so
    // it needs its own collectAsState before a change to it can trigger recomposition here.
    val detailState = viewModel.uiStateUI.collectAsState()
    val loading = detailState.value.isLoading.collectAsState()
    val error = detailState.value.isError.collectAsState()
    val priceDetailDialog = detailState.value.isShowPriceDetailDialog.collectAsState()
    val ratingAndReviewDialog = detailState.value.isShowRatingAndReviewDialog.collectAsState()

    // Runs before the layout so the fetch effect and the analytics logging are set up on the first
    // composition.
    InitDependency(viewModel, ttActivityId, context, uiState = detailState.value)

    ManageScreenState(
        context,
        loading.value,
        error.value,
        { detailState.value },
        navController,
        priceDetailDialog.value,
        ratingAndReviewDialog.value,
        viewModel.composeViewModel
    )

    ScaffoldScreen(
        context,
        { detailState.value },
        navController,
        viewModel.composeViewModel, ttActivityId, isDeepLinking
    )

}


@Composable
private fun ScaffoldScreen(
    context: Context,
    uiState: () -> CustomerActivityDetailState,
    controller: NavHostController,
    vm: ICustomerActivityDetailVm, ttActivityId: Int, isDeepLinking: Boolean
) {
    // The refresh flag lives in the holder as its own flow, so it is collected here to pass a
    // plain value to the refresh layout.
    val onReFresh = uiState().onReFresh.collectAsState()
    // The arguments go in order: toolbar slot, body slot, an empty refresh callback, and the
    // current refreshing flag.
    SwipeRefreshLayout(
        { CityActivityDetailToolBar(uiState, vm, ttActivityId, context, isDeepLinking) },
        { NewActivityDetailContent(uiState, context, vm) },
        { },
        onReFresh.value
    )

}


@Composable
fun NewActivityDetailContent(
    uiState: () -> CustomerActivityDetailState,
    context: Context, composeViewModel: ICustomerActivityDetailVm
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {

        // The 57.dp bottom padding keeps space free under the list. Without it, the Check
        // Availability bar aligned to BottomCenter in the same Box would cover the end of the
        // content.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(bottom = 57.dp)
            , verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            NewActivityDetail(uiState, context, composeViewModel)
        }

        // Drawn after the Column, so it sits on top of the content as a bordered white bar fixed
        // to the bottom.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .background(Color.White)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart

        ) {
            CommonCard {
                TextCompo(label = "Check Availability",
                    onClick = ActivityConfirmationAction(context, uiState))
            }
        }
    }


}

@Composable
fun NewActivityDetail(
    uiState: () -> CustomerActivityDetailState,
    context: Context,
    composeViewModel: ICustomerActivityDetailVm
) {

    // Every section sits in one vertical list in a fixed order: overview, pricing, policy, FAQs,
    // reviews. It is not split into pages.
    LazyColumn {

        item {

            // Each section call returns a function, which is then invoked with the item scope of
            // this list entry.
            OverviewTabItem(uiState, context, composeViewModel)(this)
        }

        item {

            PricingTabItem(uiState)(this)
        }

        item {

            PolicyTabItem(uiState, composeViewModel)(this)
        }

        item {

            FaqsTabItem(uiState, composeViewModel)(this)
        }

        item {
            ReviewTabItem(uiState, composeViewModel)(this)
        }

    }
}

@Composable
fun ActivityDetailContent(
    uiState: () -> CustomerActivityDetailState,
    context: Context,
    composeViewModel: ICustomerActivityDetailVm
) {
    // The titles also act as page indices for TabsContent. Their order must match the when
    // branches there (0 overview through 4 review).
    val list = listOf("OVERVIEW", "PRICING", "POLICY", "FAQs", "REVIEW")

    // The same pager state drives both the tab row and the pager, which keeps the selected tab and
    // the visible page in step.
    val pagerState = rememberPagerState()
    Tabs(pagerState, list, isScrollable = true)

    TabsContent(pagerState, list, uiState, context, composeViewModel)

}


@OptIn(ExperimentalPagerApi::class)
@Composable
fun Tabs(pagerState: PagerState, list: List<String>, isScrollable: Boolean = false) {

    // Tab clicks start the page animation in this scope, because animateScrollToPage is a suspend
    // function and cannot run directly in a click handler.
    val scope = rememberCoroutineScope()
    // isScrollable picks a ScrollableTabRow with zero edge padding, which lets tabs wider than the
    // screen scroll. Otherwise a fixed TabRow splits the width evenly among the tabs.
    if (isScrollable) {

        // tab row  start
        ScrollableTabRow(

            selectedTabIndex = pagerState.currentPage,

            modifier = Modifier.fillMaxWidth(),
            backgroundColor = colorResource(id = R.color.white),
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                    height = 2.dp,
                    color = colorResource(id = R.color.colorPrimary)
                )
            },
            tabs = {

                //  tab display Start
                list.forEachIndexed { index, title ->
                    Tab(selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = {
                            Text(
                                text = list[index],
                                color = if (pagerState.currentPage == index) colorResource(id = R.color.colorPrimary) else Color.Gray
                            )
                        }
                    )
                }
                //  tab display end

            })
        // tab row  end
    } else {

        // tab row  start
        TabRow(

            selectedTabIndex = pagerState.currentPage,

            modifier = Modifier.fillMaxWidth(),
            backgroundColor = colorResource(id = R.color.white),

            indicator = { tabPositions ->
                TabRowDefaults.Indicator(

                    modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                    height = 2.dp,
                    color = colorResource(id = R.color.colorPrimary)
                )
            },
            tabs = {

                //  tab display Start
                list.forEachIndexed { index, title ->
                    Tab(selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = {
                            Text(
                                text = list[index],
                                color = if (pagerState.currentPage == index) colorResource(id = R.color.colorPrimary) else Color.Gray
                            )
                        }
                    )
                }
                //  tab display end

            })
        // tab row  end
    }
}


@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabsContent(
    pagerState: PagerState,
    items: List<String>,
    uiState: () -> CustomerActivityDetailState,
    context: Context,
    composeViewModel: ICustomerActivityDetailVm
) {
    // The pager creates one page per title. Indices outside 0..4 match no branch and render an
    // empty page.
    HorizontalPager(count = items.size, state = pagerState) { page ->
        when (page) {
            0 -> TabContentOverviewScreen(uiState, context, composeViewModel)
            1 -> TabContentPricingScreen(uiState, composeViewModel)
            2 -> TabContentPolicyScreen(uiState, composeViewModel)
            3 -> TabContentFAQsScreen(uiState, composeViewModel)
            4 -> TabContentReviewScreen(uiState, composeViewModel)

        }
    }

}


@Composable
fun CityActivityDetailToolBar(
    uiState: () -> CustomerActivityDetailState,
    composeViewModel: ICustomerActivityDetailVm,
    ttActivityId: Int,
    context: Context,
    isDeepLinking: Boolean
) {
    // The dispatcher is null when no owner is provided, and the back click then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The title is read from the loaded service detail. While that is still null the title shows
    // an empty string.
    val serviceDetailResponse = uiState().serviceDetail.collectAsState().value


    TopAppBar(
        title = {
            val textSize = remember { mutableStateOf(18.sp) }

            Text(
                text = serviceDetailResponse?.ofService ?: "",
                modifier = Modifier,
                color = Color.White, fontSize = textSize.value, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start, softWrap = false,
                onTextLayout = { textLayoutResult ->
                    // shrink the title until it fits on one line
                    if (textLayoutResult.didOverflowWidth) {
                        // Each overflowing layout scales the size by 0.9 and triggers another
                        // layout, for example 18sp, then 16.2sp, then 14.58sp, until the text
                        // fits. The size is remembered, so the reduced value stays across
                        // recompositions.
                        textSize.value = textSize.value * 0.9f
                    }
                }
            )

        }, navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                tint = Color.White,
                modifier = Modifier.clickable(onClick = {
                    if (isDeepLinking) {
                        // When the screen was opened through a deep link, the back arrow finishes
                        // the hosting activity instead of going through the back dispatcher.
                        context.activity?.finish()
                    } else {
                        dispatcher?.onBackPressed()
                    }
                })
            )
        }, actions = {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = "icon",
                tint = Color.White,
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .clickable(onClick = { shareActivityUrl(ttActivityId, context) })
            )

        }, contentColor = Color.White
    )


}

@Composable
private fun ManageScreenState(
    context: Context,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    uiState: () -> CustomerActivityDetailState,
    navController: NavHostController,
    priceDetailDialog: CustomerActivityDetailScreenState.ShowPriceDetailDialog?,
    ratingAndReviewDialog: CustomerActivityDetailScreenState.ShowRatingAndReviewDialog?,
    vm: ICustomerActivityDetailVm
) {


    // Logs the run flag of the pricing dialog on every composition of this function.
    AppLogger.log("INSIDE MANAGE SCREEN STATE = ${priceDetailDialog?.run}")

    //  Screen States start
    if (loading?.run == true) {
        AppLogger.log("inside loading...")
        // The loading overlay shows only while the LOADING state's run flag is true. A null state
        // counts as not loading.
        ProgressScreen(navHostController = navController, message = stringResource(id = R.string.sending_request))
    }

    // error Handing start
    if (error?.run == true) {
        val msg = error.error
        AppLogger.log("show error message : $msg")
        // Cancel clears the error by storing a new ERROR(false). OK has an empty handler, so the
        // dialog closes only through cancel.
        DialogMessage(isDialogMessageOpen = error.run, message = "$msg", onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) }, onClickOK = {})

    }


    //  pricing Dialog ----->
    if (priceDetailDialog?.run == true) {

        // The dialog stays open while run is true. Cancel writes run false with null data, which
        // removes it on the next recomposition.
        DialogPricingDetail(
            priceDetailDialog.run,
            onDialogCancel = {
                uiState().isShowPriceDetailDialog.value = CustomerActivityDetailScreenState.ShowPriceDetailDialog(false, null)
            },
            priceDetailDialog.data
        )
    }

    // Review and Rating Dialog
    if (ratingAndReviewDialog?.run == true) {

        // The service detail is collected here only while this dialog is shown, so the dialog gets
        // the current loaded activity.
        RatingAndReviewDialog(
            ratingAndReviewDialog.run,
            onClickCancel = {
                uiState().isShowRatingAndReviewDialog.value = CustomerActivityDetailScreenState.ShowRatingAndReviewDialog(false)
            },
            uiState().serviceDetail.collectAsState().value,
            onReviewSubmit = { activityId, reviewComment, rating ->
                vm.subMitReview(activityId, reviewComment, rating)

                uiState().isShowRatingAndReviewDialog.value = CustomerActivityDetailScreenState.ShowRatingAndReviewDialog(false)
            }
        )
    }


}


@Composable
private fun InitDependency(
    viewModel: CustomerActivityDetailVM,
    ttActivityId: Int,
    context: Context,
    uiState: CustomerActivityDetailState
) {
    // Collected here so the logging block below recomposes when the detail finishes loading.
    val serviceDetailResponse = uiState.serviceDetail.collectAsState()


    //  fetch activity detail
    LaunchedEffect(Unit) {
        // An id of 0 skips the fetch completely.
        if (ttActivityId != 0) {
         viewModel.composeViewModel.eventOnFetchDeatil(ttActivityId, context)
        }
    }


    //  log activity name
    serviceDetailResponse.value?.let {
        // Keyed on ofService, so the event is logged once per loaded activity name rather than on
        // every recomposition.
        LaunchedEffect(it.ofService) {
            // A null ofService skips the logging. The key is then null as well.
            it.ofService?.apply {

                logFacebookEventsActivity(context, this.toString())
            }
        }
    }

}


/**
 * Builds a plain-text share intent that carries a link with the activity id and
 * deviceType=android. The link is then offered through the system chooser.
 */
fun shareActivityUrl(id: Int, context: Context) {

    var msg = ""
    // baseUrl is a fixed literal, and the comparison below uses it to choose which host the shared
    // link points to.
    val baseUrl = "https://live.travelapp.example/"

    msg = if (baseUrl == "https://live.travelapp.example/") {
        "https://travelapp.example/activity-mobile?id=$id&deviceType=android"
    } else {
        "https://demo.travelapp.example/activity-mobile?id=$id&deviceType=android"
    }
    // ACTION_SEND with type text/plain sends the link as EXTRA_TEXT, which lets any text-sharing
    // app receive it.
    val intent = Intent(android.content.Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(android.content.Intent.EXTRA_TEXT, msg)
    }
    // Started from the activity found from the context. If none is found, nothing is shared.
    context.activity?.startActivity(Intent.createChooser(intent, "Share Link"))

}


/**
 * Sends a content-view analytics event for the loaded activity name. It is called from
 * InitDependency once per distinct name.
 */
private fun logFacebookEventsActivity(context: Context, activityName: String) {
    AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS = $activityName")

    // The event is sent only when isUrlLive returns true. Otherwise the only effect is the log
    // line above.
    if (HelperUtils().isUrlLive()) {
        val logger = AppEventsLogger.newLogger(context)

        val bundle = Bundle()
        // The content type prefixes the name, so an activity named "Snorkel" is logged with
        // content type "Activity-Snorkel" and content "Snorkel".
        bundle.putString("fb_content_type", "Activity-$activityName")//  to set content type
        bundle.putString("fb_content", activityName)
        // fb_mobile_content_view is the standard event name in the Facebook SDK for viewing a
        // piece of content.
        logger.logEvent("fb_mobile_content_view", bundle) // event name
    }

}

@Composable
fun ViewTable() {

    Column(
        modifier = Modifier,
        Arrangement.Top, Alignment.Start)
    {

    }

}
