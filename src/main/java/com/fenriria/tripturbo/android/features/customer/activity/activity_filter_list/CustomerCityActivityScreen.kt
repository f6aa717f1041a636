/*
 * Builds the Compose screen that lists activities for one city. It reads a
 * CustomerCityActivityState from the view model's flow, and each flag inside that state is
 * collected on its own, so a change to one flag recomposes only what reads it. InitDependency
 * starts the first loads once. ManageScreenState then adds the loading shimmer, the error dialog,
 * the search dialog and the jump to the detail screen. ScaffoldScreen draws the toolbar, the image
 * slider and the paged list. Several flags are written back by this UI, not only by the view
 * model: the error is cleared on cancel, the search dialog is closed, and the route flag is reset
 * after navigation.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.ImageSlider
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.component.RatingBar
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetail
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.ActivitySearchDialogue
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities.Results.TTActivity
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun CustomerCityActivityScreen(
    viewModel: CustomerCityActivityVM,
    navController: NavHostController,
    city: String?
) {
    // ----- INITIALIZERS -----
    val context = LocalContext.current
    // The outer state object comes from uiStateUI. Its fields are themselves flows, so each one
    // below is collected separately to track its own changes.
    val uiState by viewModel.uiStateUI.collectAsState()

    // ----- UI OBSERVER -----
    val isLoading = uiState.isLoading.collectAsState()
    // The error and route flags are nullable ScreenState wrappers, so ManageScreenState checks
    // both for null and reads their run field before acting.
    val isApiError = uiState.isError.collectAsState()
    val isRouteToActivityDetail = uiState.isRouteToActivityDetail.collectAsState()

    // -------------Init Dependency-----------------------
    InitDependency(uiState, viewModel, city, context)

    // ----- MANAGE SCREEN STATE -----
    ManageScreenState(
        { uiState },
        isLoading.value,
        isApiError.value,
        navController,
        isRouteToActivityDetail.value,
        context,
        viewModel.composeViewModel
    )

    // uiState is passed as a lambda rather than as a value, so each child reads the current state
    // object at the moment it composes.
    ScaffoldScreen(context, navController, { uiState }, viewModel.composeViewModel)
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    uiState: () -> CustomerCityActivityState,
    composeViewModel: ICustomerCityActivityVm
) {
    Scaffold(
        topBar = {
            CityActivityToolBar({ uiState() }, composeViewModel)
        }
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            // The slider is drawn only once imageList holds a non-null list. Until then the list
            // sits directly under the toolbar.
            val image = uiState().imageList.collectAsState()
            image.value?.let { it1 ->
                ImageSlider(
                    height = 200.dp,
                    urls = it1
                )
            }
            // The paged list, its loading footer and the no-data view are all built inside this
            // column, below the optional slider.
            CityActivityListItems({ uiState() }, navHostController, composeViewModel)
        }
    }
}

@Composable
fun CityActivityListItems(
    uiState: () -> CustomerCityActivityState,
    navHostController: NavHostController,
    composeViewModel: ICustomerCityActivityVm
) {
    // activitiesByCities holds a nullable flow of paging data. Nothing is drawn until it is set,
    // and then it is collected into LazyPagingItems. The result is stored on the state object on
    // every recomposition so that other code holding the state can reach the same items.
    uiState().activitiesByCities.collectAsState().value?.let {
        uiState().activitiesByCity =
            it.collectAsLazyPagingItems()
        // This serializes the currently loaded items with Gson on every recomposition of this
        // block. A large page count makes each log line correspondingly long.
        AppLogger.log("ACTIVITY LIST BY CITY = ${GsonUtils.toString(uiState().activitiesByCity?.itemSnapshotList?.items)}")
        uiState().activitiesByCity?.let { it1 ->
            LazyColumn(Modifier) {
                // itemCount counts loaded items plus placeholders. key and contentType come from
                // the paging helpers so that rows keep their identity when new pages are appended.
                items(
                    it1.itemCount,
                    key = it1.itemKey(),
                    contentType = it1.itemContentType()
                ) {
                    // CityActivityListItem returns a function, which is then invoked with this
                    // LazyItemScope receiver and the row index.
                    CityActivityListItem(it1, composeViewModel)(this, it)
                }
            }
            // This runs on the same LazyPagingItems as the list above. Its trailing lambda calls
            // getActivityList to request the city's activities again.
            LazyPagingItemsApply(stringResource(id = R.string.please_wait), navHostController, uiState().activitiesByCity, false, true) {
                composeViewModel.getActivityList()
            }
        }
    }
    // The no-data view depends only on the noDataFound flag, not on itemCount. It can therefore
    // appear together with, or instead of, the list.
    if (uiState().noDataFound.collectAsState().value) {
        NoDataFound()
    }
}

/**
 * A compact card for one activity. A tap anywhere on the card passes the whole TTActivity to
 * onClick, and the caller decides what happens next.
 */
@Composable
fun ActivityItem(onClick: (TTActivity) -> Unit, item: TTActivity) {
    CommonCard(Modifier.clickable { onClick(item) }, 8.dp, 0.dp, 8.dp, 8.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .width(155.dp)
                    .padding(4.dp)
                    .height(105.dp)
            ) {
                // Image
                AsyncImage(
                    model = item?.thumbnail,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.width(150.dp).height(120.dp),
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 4.dp, bottom = 8.dp)
            ) {
                Text(
                    text = item?.name.toString(),
                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
                // Only the first entry of serviceName is shown. A null or empty list skips this
                // text entirely.
                item?.serviceName?.takeIf { it.isNotEmpty() }?.let { serviceNames ->
                    val serviceName = serviceNames[0]
                    var textSize by remember { mutableStateOf(16.sp) }
                    Text(
                        text = serviceName,
                        color = colorResource(R.color.colorPrimary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxWidth().padding(start = 4.dp, bottom = 4.dp),
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        onTextLayout = { textLayoutResult: TextLayoutResult ->
                            textSize =
                                when {
                                    // Each layout pass that reports overflow multiplies the
                                    // remembered textSize by 0.9. For example, 16sp becomes
                                    // 14.4sp, then 12.96sp on the next overflowing pass.
                                    textLayoutResult.hasVisualOverflow -> {
                                        textSize * 0.9
                                    }
                                    else -> {
                                        textSize
                                    }
                                }
                        },
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A missing averageRating is drawn as a 0.0 rating.
                    RatingBar(modifier = Modifier.height(15.dp), rating = item?.averageRating ?:0.0)
                }
                // A null startingPrice is formatted as 0.0, so the label still shows a price.
                Text(
                    text = "Starting From: NPR ${ FormatPrice.formatPrice(item?.startingPrice ?:0.0)}",
                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = item?.schedule.toString(),
                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 8.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}



/**
 * A larger card that shows service, district, reviews, opening hours and discounted price. Tapping
 * the card and tapping Book Now both call the same onClick with this item.
 */
@Composable
fun ActivityItems(
    item: TTActivity,
   onClick: (TTActivity) -> Unit
) {
    // Container Card
    CommonCard(
        Modifier.clickable { onClick(item) }
    ) {
        // These logs run on every recomposition of the card, not only once per item.
        AppLogger.log("DISCOUNTED PRICE = ${ item.discountedPrice}")
        AppLogger.log("STARTING PRICE = ${ item.startingPrice}")
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
            ) {
                // Image

                AsyncImage(
                    model = item?.thumbnail,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.width(150.dp).height(155.dp),
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // service falls back to an empty string, so the title row keeps its place even
                // without data.
                Text(
                    text = item?.service ?: "",
                    color = colorResource(R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    modifier = Modifier
                        .padding( start = 8.dp, top = 4.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding( horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Filled.LocationOn,
                        contentDescription = "location_image",
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(R.color.Gray)
                    )
                    Text(
                        text = item?.district ?: "",
                        color = colorResource(R.color.Gray),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(horizontal = 2.dp)
                    )
                }
                // A null totalReviews counts as 0. With 0 reviews the rating row is replaced by
                // the no_review text in the else branch.
                if ((item.totalReviews ?: 0) > 0) {

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding( horizontal = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        RatingBar(modifier = Modifier.height(15.dp), rating = item?.averageRating ?:0.0)
                        Text(
                            text = "(${item.totalReviews})",
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(R.color.colorPrimary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.roboto)),
                            textAlign = TextAlign.Start,
                        )
                        // The label is singular only for exactly one review. For example, 1 gives
                        // "1 review" and 3 gives "3 reviews".
                        val reviews =
                            if ((item.totalReviews ?: 0) > 1) "${item.totalReviews} reviews" else "${item.totalReviews} review"
                        Text(
                            text = reviews,
                            modifier = Modifier.padding(start = 10.dp),
                            color = colorResource(R.color.black),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                        )
                    }

                } else {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp), contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = stringResource(id = R.string.no_review),
                            color = colorResource(id = R.color.gray),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(
                                Font(R.font.poppins_light)
                            )
                        )
                    }
                }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 4.dp), contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.open_hours),
                            color = Color.Black,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.roboto))
                        )
                        // When schedule is null, the schedule string resource is shown after the
                        // open_hours label instead.
                        Text(
                            text = item.schedule ?: stringResource(id = R.string.schedule),
                            color = Color.Black,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.roboto))
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding( start = 10.dp, top = 8.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // This card shows discountedPrice, while ActivityItem shows startingPrice. A
                    // null discountedPrice is formatted as 0.0.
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
                    // Book Now does not go to a separate booking path. It calls the same onClick
                    // as tapping the card.
                    BookNowTextCompo(
                        label = stringResource(id = R.string.book_now),
                        onClick = {
                            onClick(item) })
                }
            }
        }
    }
}

/**
 * The title shows selectedCity, which InitDependency sets from the city argument. The search icon
 * only flips a flag through eventOnSearchDialogueOpen(true), and ManageScreenState reacts to that
 * flag by showing the dialog.
 */
@Composable
fun CityActivityToolBar(uiState: () -> CustomerCityActivityState, composeViewModel: ICustomerCityActivityVm) {
    // The dispatcher comes from the nearest owner in composition. If there is no owner, it is null
    // and the back icon does nothing.
    val backDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    TopAppBar(
        title = {
            Text(
                text = "Result For: ${uiState().selectedCity.collectAsState().value}",
                modifier = Modifier,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = Color.White,
                textAlign = TextAlign.Start,
            )
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier
                    .clickable {
                        // This routes through the dispatcher rather than the navController, so any
                        // registered back callbacks run first.
                        backDispatcher?.onBackPressed()
                    },
                tint = Color.White
            )
        },
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "icon",
                modifier = Modifier
                    .clickable(onClick = {
                        composeViewModel.eventOnSearchDialogueOpen(true)
                    }),
                tint = Color.White
            )
            Spacer(modifier = Modifier.width(8.dp))
        },
        contentColor = Color.White
    )
}

/**
 * Adds the screen's overlays and side effects in a fixed order: loading shimmer, error dialog,
 * search dialog, then navigation. Each part is driven by its own flag, so they can appear
 * together.
 */
@Composable
private fun ManageScreenState(
    uiState: () -> CustomerCityActivityState,
    isLoading: ScreenState.LOADING?,
    isApiError: ScreenState.ERROR?,
    navController: NavHostController,
    isRouteToActivityDetail: CustomerCityActivityScreenState.RouteToActivityDetail?,
    context: Context,
    composeViewModel: ICustomerCityActivityVm
) {
    // ----- CHECK LOADING STATUS ------
    if (isLoading != null && isLoading.run) {
        AppLogger.log("inside loading...")
        // The shimmer is drawn whenever a non-null LOADING has run set to true. It is removed only
        // when the view model publishes a new loading value.
        ShimmerItem(R.drawable.activity_simmer_effect)
    }

    // ----- CHECK API STATUS ------
    if (isApiError != null && isApiError.run) {
        // Cancel replaces the error with ERROR(false), and that hides the dialog on the next
        // collect. OK leaves the flag set, so the dialog stays shown.
        val errorMessage = isApiError.error
        AppLogger.log("show error message : $errorMessage")
        DialogMessage(
            isApiError.run,
            errorMessage.toString(),
            onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) },
            onClickOK = {},
        )
    }

    // While the dialog is open, the popular destinations flow is collected into
    // state.popularDestinationItem first, so the dialog receives the paged items. Dismissing
    // closes it. A search forwards the text to eventOnSearch and then closes it. The trailing
    // lambda loads popular destinations again.
    if (uiState().isOpenSearchDialogue.collectAsState().value) {
        uiState().popularDestinationList.collectAsState().value?.let {
            uiState().popularDestinationItem = it.collectAsLazyPagingItems()
        }
        ActivitySearchDialogue(
            uiState().isOpenSearchDialogue.collectAsState().value,
            onDismiss = {
                uiState().isOpenSearchDialogue.value = false
            },
            onEvent = {
                composeViewModel.eventOnSearch(it)
                uiState().isOpenSearchDialogue.value = false
            },
            uiState().recentSearches.collectAsState().value,
            uiState().popularDestinationItem
        ) { composeViewModel.getPopularDestinationList() }
    }

    // Navigation Event
    if (
        isRouteToActivityDetail != null
        && isRouteToActivityDetail.run
    ) {
        // Keyed on Unit, this effect runs once each time this branch enters composition. Resetting
        // the flag afterwards removes the branch, so the next routing event re-enters it and
        // starts a fresh effect. Without the reset, later routes would not navigate.
        LaunchedEffect(Unit) {
            isRouteToActivityDetail.data?.let {tta ->
                Intent(context, CustomerActivityDetail::class.java).apply {
                    // The detail screen receives only the activity id under the key ttActivityId.
                    // A null id throws here, before the route flag is reset.
                    putExtra("ttActivityId", tta.id!!)
                    context.startActivity(this)
                }

            }
            uiState().isRouteToActivityDetail.value =
                CustomerCityActivityScreenState.RouteToActivityDetail(false,null)
        }
    }
}

/**
 * Starts the first data loads once for as long as this composable stays in composition. With a
 * non-empty city, it sets selectedCity, records the search and loads the list, in that order.
 * Popular destinations are always loaded. Recent searches are loaded only when HelperUtils reports
 * an active session.
 */
@Composable
private fun InitDependency(
    state: CustomerCityActivityState,
    vm: CustomerCityActivityVM,
    city: String?,
    context: Context
) {
    // Launched Effect For INIT FUNCTIONAL CONTROLLERS
    LaunchedEffect(Unit) {
        if (!city.isNullOrEmpty()) {
            state.selectedCity.value = city
            vm.composeViewModel.eventOnSearch(city)
            vm.composeViewModel.getActivityList()
        }
        // This runs whether or not a city was given, so the search dialog has popular destinations
        // ready even when the screen opens without a city.
        vm.composeViewModel.getPopularDestinationList()
        val isLogin = HelperUtils().isSessionActive(context)
        if (isLogin) {
            vm.composeViewModel.getRecentSearches()
        }
    }
}
