/*
 * Renders the customer activity list screen in Jetpack Compose. The screen is a swipe-to-refresh
 * scaffold with a search toolbar and a paged LazyColumn of activity cards, plus overlays for
 * loading, error, search and filter dialogs. CustomerActivityScreen collects the view model's
 * state flow and starts the first loads once through InitDependency. It then passes a lambda over
 * the current CustomerActivityState to ManageScreenState and ScaffoldScreen, so both read the
 * latest value on each recomposition. User taps go back to the view model through composeViewModel
 * calls. ManageScreenState watches flags in the state, shows dialogs or starts
 * CustomerCityActivity or CustomerActivityDetail, and writes each routing flag back to false. The
 * same three loads run on first composition and on pull-to-refresh: the activity list, recent
 * searches only with an active session, and popular destinations.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.common.SwipeRefreshLayout
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.component.RatingBar
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetail
import com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list.CustomerCityActivity
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.ActivityFilterDialog
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.ActivitySearchDialogue
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Entry composable for the screen. Every flag below is collected as its own State, so a change to
 * any one of them recomposes this function and passes the new value down to ManageScreenState.
 */
@Composable
fun CustomerActivityScreen(viewModel: CustomerActivityVM, navController: NavHostController) {
    val context = LocalContext.current
    // uiStateUI holds a CustomerActivityState whose fields are themselves flows. The lines that
    // follow collect those inner flows from whichever state object is current at this composition.
    val activityViewState = viewModel.uiStateUI.collectAsState()
    val isLoading = activityViewState.value.isLoading.collectAsState()
    val isError = activityViewState.value.isError.collectAsState()
    val goToCityActivity = activityViewState.value.routeToCityActivity.collectAsState()
    val goToActivityDetail = activityViewState.value.isRouteToActivityDetail.collectAsState()
    val showActivityDialogue =
        activityViewState.value.showActivityFilterDialogue.collectAsState()
    //    Init Dependency
    InitDependency(activityViewState.value, viewModel, context)
    // Flags arrive here already unwrapped. The state itself goes in as a lambda, so
    // ManageScreenState can also write back into its flows, for example to reset isError or a
    // routing flag after handling it.
    ManageScreenState(
        { activityViewState.value },
        isLoading.value,
        isError.value,
        navController,
        viewModel.composeViewModel,
        goToCityActivity.value,
        context,
        goToActivityDetail.value,
        showActivityDialogue.value
    )
    ScaffoldScreen(context, navController, { activityViewState.value }, viewModel.composeViewModel)
}

/**
 * Wraps the toolbar and list in SwipeRefreshLayout. The refresh callback repeats the loads
 * InitDependency makes on first composition, and the collected onReFresh value is handed to the
 * same layout call.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    controller: NavHostController,
    activityViewState: () -> CustomerActivityState,
    composeViewModel: ICustomerActivity
) {
    // imageList is read here only to log it when non-null. Collecting it still makes this scaffold
    // recompose whenever the flow emits.
    val imageList = activityViewState().imageList.collectAsState().value
    if (imageList != null) {
        AppLogger.log("images $imageList")
    }
    val isReFresh = activityViewState().onReFresh.collectAsState().value
    SwipeRefreshLayout(topBar = {
        ActivitySearchToolBar(composeViewModel) { activityViewState() }
    }, content = {
        ActivityListItems(activityViewState, controller, composeViewModel)
    }, onRefresh = {
        composeViewModel.getActivityList()
        if (HelperUtils().isSessionActive(context)) {
            // Recent searches are requested only when HelperUtils reports an active session for
            // this context. The activity list and popular destinations are reloaded in every case.
            composeViewModel.getRecentSearches()
        }
        composeViewModel.getPopularDestinationList()
    }, isReFresh)
}

/**
 * Draws the paged activity list. It collects a nullable flow of paging data; while that is null,
 * no list is drawn and only the NoDataFound check below can show anything.
 */
@Composable
fun ActivityListItems(
    uiState: () -> CustomerActivityState,
    navHostController: NavHostController,
    composeViewModel: ICustomerActivity
) {
    val activitiesList =
        uiState().activitiesList.collectAsState().value
    if (activitiesList != null) {
        // collectAsLazyPagingItems remembers its result against the flow. Recompositions therefore
        // write the same LazyPagingItems object back into the shared state, and a new one appears
        // only when activitiesList emits a different flow.
        uiState().activitiesItem = activitiesList.collectAsLazyPagingItems()
        // with makes the stored LazyPagingItems the receiver, so itemCount, itemKey,
        // itemContentType and get below all act on it. The null check guards the case where the
        // field is read as null.
        with(uiState().activitiesItem) {
            if (this != null) {
                LazyColumn {
                    items(
                        count = itemCount,
                        key = itemKey(),
                        contentType = itemContentType()
                    ) { index ->
                        val item = get(index)
                        if (item != null) {
                            ActivityItem(item) {
                                // The tapped activity goes to the view model. What follows is
                                // decided there; ManageScreenState handles the detail routing
                                // flag.
                                composeViewModel.eventOnClickActivity(it)
                            }
                        }
                    }
                }
                // Receives the same paged items, a please-wait label, the nav controller and two
                // fixed flags. Its trailing callback reloads the activity list from the view
                // model.
                LazyPagingItemsApply(stringResource(R.string.please_wait), navHostController, uiState().activitiesItem, false, true) {
                    composeViewModel.getActivityList()
                }
            }
        }
    }
    // noDataFound is collected separately from the paged list. When true, NoDataFound is emitted
    // after the list, whether or not any items exist.
    val isError = uiState().noDataFound.collectAsState().value
    if (isError) {
        NoDataFound()
    }

}

/**
 * Compact horizontal card: a 150×105 dp thumbnail in a 155×115 dp box, beside a 115 dp tall
 * column. SpaceBetween spreads the service, name, district, rating row and starting price over
 * that height. Tapping anywhere on the card passes the item to onClick.
 */
@Composable
fun ActivityItem(
    item: PagingTrackedActivities.Results.TTActivity,
    onClick: (PagingTrackedActivities.Results.TTActivity) -> Unit
) {
    CommonCard(Modifier.clickable { onClick(item) }, 8.dp, 0.dp, 8.dp, 8.dp) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(4.dp)) {
            Row(
                modifier = Modifier.fillMaxSize(),
                Arrangement.SpaceEvenly,
                Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .width(155.dp)
                        .padding(4.dp)
                        .height(115.dp), contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model = item.thumbnail,
                        contentDescription = null,
                        modifier = Modifier
                            .width(150.dp)
                            .height(105.dp), contentScale = ContentScale.FillBounds
                    )
                }
                Column(
                    modifier = Modifier
                        .height(115.dp)
                        .fillMaxWidth()
                        .padding(start = 4.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    var textSize by remember { mutableStateOf(16.sp) }
                    // Calling toString() on a null service yields the text "null". softWrap =
                    // false keeps the title on one line, so the ellipsis cuts it at the card edge.
                    Text(
                        text = item.service.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis, softWrap = false,
                        maxLines = 2,   onTextLayout = { textLayoutResult ->
                            if (textLayoutResult.didOverflowHeight) {
                                textSize *= .9f
                            }
                        }
                    )
                    // Same null rule as the title: a missing name renders as "null". It is forced
                    // onto a single unwrapped line.
                    Text(
                        text = item.name.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        softWrap = false, maxLines = 1
                    )
                    // The district has no maxLines limit here, unlike the two texts above it.
                    Text(
                        text = item.district.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    )

                    // A null totalReviews counts as zero. Zero shows the "(No Reviews)" row with an
                    // empty rating bar.
                    if ((item.totalReviews ?: 0) > 0) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            RatingBar(
                                rating = item.averageRating ?: 0.0,
                                modifier = Modifier.height(15.dp)
                            )
                            // The count is printed unformatted and always with the plural word,
                            // e.g. totalReviews 1 shows "(1 Reviews)". A null averageRating draws
                            // the bar at 0.0.
                            Text(
                                text = "(${item.totalReviews} Reviews)",
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.Blue,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                    } else {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            RatingBar(
                                rating = 0.0,
                                modifier = Modifier.height(15.dp)
                            )
                            Text(
                                text = "(No Reviews)",
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.Blue,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start
                            )
                        }

                    }
                    // A null startingPrice is formatted as 0.0 and the result is appended after
                    // the fixed "NPR" prefix.
                    Text(
                        text = "Starting From: NPR ${
                            FormatPrice.formatPrice(item.startingPrice ?: 0.0)
                        }",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }
            // Aligned to CenterEnd of the outer Box, the chevron is drawn over the right edge of
            // the row rather than laid out inside it.
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = "contentDescription",
                modifier = Modifier
                    .clickable(onClick = { })
                    .size(24.dp)
                    .align(alignment = Alignment.CenterEnd)
            )
        }
    }
}

/**
 * Larger card variant: a 150×155 dp cropped thumbnail beside a column with the service name,
 * district with a location pin, rating or no-review text, open hours, discounted price and a Book
 * Now button. Both the card and the button call onClick with the same item.
 */
@Composable
fun ActivityItems(
    item: PagingTrackedActivities.Results.TTActivity,
    onClick: (PagingTrackedActivities.Results.TTActivity) -> Unit
) {
    CommonCard(
        modifier = Modifier.clickable { onClick(item) }
    ) {
        // Both prices are logged on every composition of this card, not only on first display.
        AppLogger.log("DISCOUNTED PRICE = ${item.discountedPrice}")
        AppLogger.log("STARTING PRICE = ${item.startingPrice}")
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = item.thumbnail, contentDescription = null,
                    modifier = Modifier
                        .width(150.dp)
                        .height(155.dp),
                    contentScale = ContentScale.Crop
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Unlike ActivityItem, a null service becomes an empty string here, and so does a
                // null district below.
                Text(
                    text = item.service ?: "",
                    modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.poppins_bold)
                    ),
                    textAlign = TextAlign.Start
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Filled.LocationOn,
                        contentDescription = "location_image",
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(id = R.color.Gray)
                    )
                    Text(
                        text = item.district ?: "",
                        modifier = Modifier.padding(
                            horizontal = 2.dp
                        ),
                        color = colorResource(id = R.color.Gray),
                        fontSize = 12.sp
                    )
                }
                // A null totalReviews counts as zero. Only counts above zero show the rating row.
                if ((item.totalReviews ?: 0) > 0) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        RatingBar(
                            rating = item.averageRating ?: 0.0,
                            modifier = Modifier.height(15.dp)
                        )
                        // The bold "(N)" repeats the count that the following text also shows,
                        // e.g. 5 gives "(5)" then "5 reviews".
                        Text(
                            text = "(${item.totalReviews})",
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(id = R.color.colorPrimary),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(
                                Font(R.font.roboto)
                            )
                        )
                        // Pluralises on the count: 1 gives "review", 2 or more gives "reviews".
                        // The ?: 0 only matters for the type, because this branch runs only when
                        // the count is above zero.
                        val s = if ((item.totalReviews ?: 0) > 1) "reviews" else "review"
                        Text(
                            text = "${item.totalReviews} $s",
                            modifier = Modifier.padding(start = 10.dp),
                            color = colorResource(id = R.color.black),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                } else {
                    // With zero or null reviews, the no_review string takes the place of the whole
                    // rating row.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp), contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = stringResource(id = R.string.no_review),
                            color = colorResource(id = R.color.gray), fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(
                                Font(R.font.poppins_light)
                            )
                        )
                    }

                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.open_hours),
                            color = Color.Black,
                            fontSize = 10.sp, fontFamily = FontFamily(
                                Font(R.font.roboto)
                            )
                        )
                        // A null schedule falls back to the schedule string resource. The
                        // open_hours label sits directly before it in the same row.
                        Text(
                            text = "${item.schedule ?: stringResource(R.string.schedule)}",
                            color = Color.Black,
                            fontSize = 10.sp, fontFamily = FontFamily(
                                Font(R.font.roboto)
                            )
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 8.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    // Shows discountedPrice, whereas ActivityItem shows startingPrice. The value
                    // is turned into a Double, and null is formatted as 0.0. The newline in the
                    // title puts "NPR" on its own line above the amount.
                    AnnotatedStringWithModifications(
                        modifier = Modifier,
                        title = "NPR \n",
                        subTitle = FormatPrice.formatPrice(item.discountedPrice?.toDouble() ?: 0.0),
                        titleColor = colorResource(R.color.Black),
                        subTitleColor = colorResource(R.color.Black),
                        titleFontSize = 10.sp,
                        subTitleFontSize = 14.sp,
                        subTitleFontWeight = FontWeight.Bold,
                        titleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                        subTitleFontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )

                    // Book Now calls the same onClick as tapping the card, so both lead to the
                    // same handling in the caller.
                    BookNowTextCompo(
                        label = stringResource(id = R.string.book_now),
                        onClick = {
                            onClick(item)

                        })
                }
            }
        }
    }
}

/**
 * Top bar with an empty title, a back arrow and a search icon. The search icon asks the view model
 * to open the search dialog; ManageScreenState then shows that dialog when isOpenSearchDialogue
 * becomes true.
 */
@Composable
fun ActivitySearchToolBar(composeViewModel: ICustomerActivity, uiState: () -> CustomerActivityState) {
    val searchQueryState = remember { mutableStateOf("") }
    // The dispatcher is looked up from the nearest owner. When none is provided, the ?. calls make
    // the back arrow do nothing.
    val activityBackPressed = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    TopAppBar(
        title = {
            Text(
                text = "",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    Font(R.font.roboto)
                )
            )
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .clickable(onClick = {
                        activityBackPressed?.onBackPressed()
                    }),
                tint = Color.White
            )
        },
        actions = {
            Spacer(modifier = Modifier.width(16.dp))
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "icon",
                modifier = Modifier.clickable(onClick = {
                    composeViewModel.eventOnSearchDialogueOpen(true)
                }),
                tint = Color.White
            )
        },
        contentColor = Color.White
    )
}

/**
 * Reacts to screen flags passed in by CustomerActivityScreen or read through uiState. It shows the
 * loading shimmer, the error dialog, the search dialog and the filter dialog, and it starts the
 * city and detail activities. Every handler that closes a dialog or finishes a navigation writes a
 * false flag back into the state flows, and the next recomposition picks that up.
 */
@Composable
fun ManageScreenState(
    uiState: () -> CustomerActivityState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    composeViewModel: ICustomerActivity,
    routeToCityActivity: CustomerActivityScreenState.gotocityActivity?,
    context: Context,
    isRouteToActivityDetail: CustomerActivityScreenState.RouteToActivityDetail?,
    showActivityFilterDialogue: CustomerActivityScreenState.PickActivityFilterDialogue?
) {
    // A null loading state counts as not loading. Only run == true shows the shimmer drawable.
    if (isLoading?.run == true) {
        AppLogger.log("inside loading...")
        ShimmerItem(R.drawable.activity_simmer_effect)
    }
    // Cancel writes ERROR(false) into the flow, which removes the dialog on the next
    // recomposition. OK does nothing, so the dialog stays open. A null error appears as the text
    // "null".
    if (isError?.run == true) {
        val errorMessage = isError.error
        AppLogger.log("show error message : $errorMessage")
        DialogMessage(
            isError.run,
            errorMessage.toString(),
            onClickCancel = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickOK = {}
        )
    }
    // The search dialog's open flag lives in the state and is collected here, not passed in by the
    // caller like the other flags.
    val isSearchDialogue = uiState().isOpenSearchDialogue.collectAsState()
    if (isSearchDialogue.value) {
        // Popular destinations are turned into paging items only while the search dialog is open.
        // They are stored in popularDestinationItem, which the dialog then receives.
        val popularDestinationList = uiState().popularDestinationList.collectAsState().value
        if (popularDestinationList != null) {
            uiState().popularDestinationItem = popularDestinationList.collectAsLazyPagingItems()
        }
        // Submitting a search sends the text to the view model and closes the dialog in the same
        // step. Dismissing only closes it. The trailing callback reloads popular destinations.
        ActivitySearchDialogue(
            isSearchDialogue.value,
            onDismiss = { uiState().isOpenSearchDialogue.value = false },
            onEvent = { inputString ->
                composeViewModel.eventOnSearch(inputString)
                uiState().isOpenSearchDialogue.value = false
            },
            uiState().recentSearches.collectAsState().value,
            uiState().popularDestinationItem
        ) {
            composeViewModel.getPopularDestinationList()
        }
    }
    // The filter dialog gets the state lambda and the context, so it can read and change state
    // itself. Cancel writes PickActivityFilterDialogue(false) to close it.
    if (showActivityFilterDialogue != null) {
        if (showActivityFilterDialogue.run) {
            ActivityFilterDialog(
                showActivityFilterDialogue.run,
                onClickCancel = {
                    uiState().showActivityFilterDialogue.value =
                        CustomerActivityScreenState.PickActivityFilterDialogue(false)
                },
                uiState = { uiState() },
                application = context,
                composeViewModel = composeViewModel
            )
        }
    }
    if (routeToCityActivity != null) {
        if (routeToCityActivity.run) {
            // LaunchedEffect(Unit) runs once while this branch is in composition. Writing false at
            // the end removes the branch, so the next true enters it afresh and starts the
            // activity again. Without the reset, a later true would not relaunch.
            LaunchedEffect(key1 = Unit) {
                val intent = Intent(context, CustomerCityActivity::class.java)
                // The city comes from queryStringCity at the moment the effect runs and is passed
                // under the "city" extra.
                intent.putExtra(
                    "city", uiState().queryStringCity.value
                )
                context.startActivity(intent)
                uiState().routeToCityActivity.value =
                    CustomerActivityScreenState.gotocityActivity(false)
            }
        }
    }
    if (isRouteToActivityDetail != null) {
        if (isRouteToActivityDetail.run) {
            LaunchedEffect(key1 = Unit) {
                // When data is null, nothing is started, but the flag is still reset below.
                // data.id must be non-null, because !! throws otherwise.
                val data = isRouteToActivityDetail.data
                if (data != null) {
                    val intent = Intent(context, CustomerActivityDetail::class.java)
                    intent.putExtra(
                        "ttActivityId", data.id!!
                    )
                    context.startActivity(intent)
                }
                // Resets both the flag and the carried data, so a stale activity is not reopened
                // when the flag turns true again.
                uiState().isRouteToActivityDetail.value =
                    CustomerActivityScreenState.RouteToActivityDetail(false, null)
            }
        }
    }
}

/**
 * Starts the first loads inside LaunchedEffect(Unit), so they run once when the screen enters
 * composition and not on each recomposition. Recent searches are requested only when the session
 * is active.
 */
@Composable
private fun InitDependency(
    activityViewState: CustomerActivityState,
    vm: CustomerActivityVM,
    context: Context
) {
    LaunchedEffect(Unit) {
        vm.composeViewModel.getActivityList()
        if (HelperUtils().isSessionActive(context)) {
            vm.composeViewModel.getRecentSearches()
        }
        vm.composeViewModel.getPopularDestinationList()
    }
}

/**
 * Draws an empty Card with 4 dp padding and 4 dp elevation.
 */
@Composable
private fun PreviewItem() {
    Card(
        Modifier
            .padding(4.dp),
        elevation = 4.dp
    ) {

    }
}

@Composable
fun PreviewActivityItems() {
}
