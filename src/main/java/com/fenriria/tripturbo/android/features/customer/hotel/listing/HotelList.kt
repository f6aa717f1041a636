/*
 * Shows a paged list of hotels for one search and lets the user re-sort it, filter it and open a
 * hotel's details. InitDependency asks HotelListVM for the first page. ScaffoldScreen builds the
 * screen from the toolbar, HotelListContent and the filter dialog, and a remembered flag that all
 * three share decides whether the dialog is open. HotelListContent reads the paging flow from
 * HotelListVM.State and stores the paging items back into that same state. It chooses between the
 * paged snapshot and the filtered list and draws one HotelItem per hotel. The view model and its
 * State object are shared by every composable here: sorting, page size, filter and message values
 * written in one place are read in another.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.HotelSorting
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenriria.tripturbo.android.features.customer.hotel.dialog.HotelFilterDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.fenriria.tripturbo.android.component.HorizontalLine
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.collectAsLazyPagingItems
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.HotelStarRating
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse
import androidx.compose.foundation.border
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.lazy.LazyListScope
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailScreen
import com.fenriria.tripturbo.android.utils.GsonUtils

// Loads the first page of hotels once and stores the page size and user country in the screen state.
@Composable
fun InitDependency(
    screenModel: HotelListVM,
    hotelDTO: SearchHotelDTO,
    screenState: HotelListVM.State,
    pageSize: Int
) {

    // Keyed on Unit, so the effect runs once when this composable enters composition and not on
    // recomposition. A later change to hotelDTO or pageSize does not reload the list on its own.
    LaunchedEffect(Unit) {
        // The first load always uses SUGGESTION sorting, which matches the tab that TabView marks
        // as selected by default. Any filter data already held in state is passed along.
        screenModel.getPaginatedHotelList(
            hotelDTO,
            HotelSorting.SUGGESTION,
            pageSize = pageSize,
            screenState.filterData.value
        )

        // pageSize is stored only after the request has been issued. The tab clicks and the paging
        // retry read it back from state, so they repeat the request with the same page size.
        screenState.pageSize.value = pageSize
        // A null userCountry is stored as an empty string. HotelItem reads the country from
        // hotelDTO itself, not from this field.
        screenState.userCountry.value = hotelDTO.userCountry ?: ""
    }

}

// Shows the progress screen while a request runs and the message dialog when a message is set.
@Composable
fun ManageScreenState(
    state: HotelListVM.State,
    vm: HotelListVM,
    navigator: Navigator?

) {
    // Both values are nullable, so each UI branch below checks run == true. Null and run == false
    // both leave the element hidden.
    val showMessage by state.showMessage.collectAsState()
    val showProgress by state.showProgress.collectAsState()

    // The progress screen is drawn on top of the content as long as the view model keeps run set
    // to true.
    if (showProgress?.run == true) {

        ProgressScreen(message = stringResource(R.string.sending_request))
    }

    // The message text is read with non-null assertions, so whoever sets run to true must also set
    // a message. Cancel only closes the dialog, while OK closes it and then pops the current
    // screen from the navigator if there is one.
    if (showMessage?.run == true) {
        DialogMessage(
            isDialogMessageOpen = showMessage?.run!!,
            message = showMessage!!.message!!,
            onClickCancel = { vm.state.value.showMessage.value = BaseState.Message(run = false) },
            onClickOK = {
                vm.state.value.showMessage.value =
                    BaseState.Message(run = false)
                navigator?.pop()
            }
        )
    }
}

// Scaffold of the hotel listing: wires the top bar, the list content and the filter dialog
// together around a shared filter flag.
@Composable
fun ScaffoldScreen(context: Context,hotelDTO: SearchHotelDTO,navigator: Navigator,selectedCity: String,screenState: HotelListVM.State,screenModel: HotelListVM,pageSize: Int){

        // The flag lives in ScaffoldScreen so it survives recomposition. The toolbar's filter icon
        // sets it to true, and the dialog's dismiss lambda sets it back to false.
        // ApplyFilterAction also receives it.
        val showFilterDialog = remember { mutableStateOf(false) }

        Scaffold (
            topBar = { HotelListToolBar(hotelDTO,navigator,selectedCity,
                { showFilterDialog.value = true }) }){
            // The Scaffold's padding values are applied to the Box so the list starts below the
            // top app bar and is not drawn under it.
            paddingValues ->
            Box(Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart) {

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    // HotelListContent receives the same screenState that the filter dialog below
                    // receives, so filter results written there show up in this list.
                    HotelListContent(screenModel,screenState,hotelDTO,navigator,context,selectedCity)
                }
                // The dialog is placed after the Column inside the same Box, so it draws over the
                // list. Its visibility depends only on showFilterDialog.value.
                HotelFilterDialog(showFilterDialog.value, { showFilterDialog.value = false
                }, ApplyFilterAction(screenState, screenModel, showFilterDialog), screenModel, screenState )
            }

        }

}

// Top app bar of the hotel listing: city, stay dates and guest count in the title,
// a back icon, and search and filter actions.
@Composable
fun HotelListToolBar(
    hotelDTO: SearchHotelDTO,
    navigator: Navigator,
    selectedCity: String,
    onClickFilter: () -> Unit
) {
    // This full-width modifier goes to the TopAppBar itself. The inner Column and Rows build their
    // own modifiers.
    val modifier = Modifier.fillMaxWidth()
    TopAppBar(
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // The title text is built from selectedCity as passed in by the caller, not
                    // from a field of hotelDTO.
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = "Hotels in $selectedCity",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }
                // checkIn and checkOut are asserted non-null, so the search DTO must carry both
                // dates before this toolbar is composed. Each date is formatted on its own and the
                // two are joined with " - ".
                val dateRange =DateAndTimeUtils.formatDateWithMonthAndDay(hotelDTO.checkIn!!)+ " - "+
                        DateAndTimeUtils.formatDateWithMonthAndDay(hotelDTO.checkOut!!)
                // guestCount is null when adults is null. When adults is set, children must also
                // be non-null. For example, 2 adults and 1 child give 3.
                val guestCount = hotelDTO.adults?.plus(hotelDTO.children!!)
                Row (
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = dateRange,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // The 1 dp by 16 dp white divider works as a vertical separator between the
                    // date range and the guest count.
                    Divider(
                        modifier = Modifier.size(width = 1.dp, height = 16.dp),
                        color = Color.White
                    )
                    // The singular string is chosen unless the count is greater than 1. So 3 gives
                    // "guests", while 1 and also 0 give "guest". The assertion requires guestCount
                    // to be non-null by this point.
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = "$guestCount ${
                            stringResource(id = if (guestCount!! > 1) R.string.guests else R.string.guest)
                        }",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                }
            }
        },
        modifier = modifier,
        navigationIcon = {

                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "icon",
                    modifier = Modifier.clickable { navigator.pop() },
                    tint = Color.White
                )
        },
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This search icon has no click modifier attached, so tapping it does nothing
                    // in this code.
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "search_icon",
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(30.dp),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Tapping the filter image calls onClickFilter. In ScaffoldScreen that lambda
                    // opens HotelFilterDialog by setting the shared flag to true.
                    Image(
                        painter = painterResource(id = R.drawable.filter),
                        contentDescription = "logo",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(end = 4.dp)
                            .clickable { onClickFilter() }
                    )
                }
        },
        contentColor = Color.White
    )
}

// Tab row with the suggestion, rating and price tabs; tapping a tab highlights it
// and reloads the hotel list with the matching sorting.
@Composable
private fun TabView(state: HotelListVM.State, dto: SearchHotelDTO, vm: HotelListVM) {

    // Each click handler below sets exactly one of these three flags to true. The flags are
    // remembered locally and are not derived from state.hotelSorting. If this composable leaves
    // composition, the highlight goes back to the suggestion tab while hotelSorting keeps its last
    // value.
    var isShowSuggestedTab by remember { mutableStateOf(true) }
    var isShowRatingTab by remember { mutableStateOf(false) }
    var isShowPriceTab by remember { mutableStateOf(false) }

    // Each tab Box has weight 1f, so the three tabs split the row width into equal thirds whatever
    // their labels are.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .weight(1f)
                .clickable {
                    isShowSuggestedTab = true
                    isShowRatingTab = false
                    isShowPriceTab = false
                    // The sorting is written to shared state before the reload. The retry in
                    // HotelListContent's paging component reads it from there, so a retry after an
                    // error keeps the tab's sorting.
                    state.hotelSorting.value = HotelSorting.SUGGESTION
                    // Reloads the list for the same search with the page size currently held in
                    // state. The value is converted with toInt() because the call takes an Int.
                    // The filter data is passed as null, so the request is made without a filter.
                    vm.getPaginatedHotelList(
                        hotelDTO = dto,
                        hotelSorting = HotelSorting.SUGGESTION,
                        pageSize = state.pageSize.value,
                        filterData = null
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label is drawn in the primary colour when this tab is selected and in black
                // otherwise. The other two tabs follow the same rule.
                Text(
                    text = stringResource(id = R.string.suggestions),
                    color = if (isShowSuggestedTab) {
                        colorResource(id = R.color.colorPrimary)
                    } else {
                        colorResource(id = R.color.black)
                    },
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Only the selected tab draws the 3 dp underline. The unselected tabs leave that
                // space empty below their 6 dp spacer.
                if (isShowSuggestedTab) {
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(top = 6.dp)
                .clickable {
                    isShowSuggestedTab = false
                    isShowRatingTab = true
                    isShowPriceTab = false
                    // Selecting the rating tab records RATING_DESCENDING in state, so later
                    // retries use the same order.
                    state.hotelSorting.value = HotelSorting.RATING_DESCENDING
                    // Same reload as the suggestion tab, but with RATING_DESCENDING sorting and no
                    // filter data.
                    vm.getPaginatedHotelList(
                        hotelDTO = dto,
                        hotelSorting = HotelSorting.RATING_DESCENDING,
                        pageSize = state.pageSize.value,
                        filterData = null
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.rating),
                    color = if (isShowRatingTab)
                        colorResource(id = R.color.colorPrimary)
                    else
                        colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                if (isShowRatingTab) {
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(top = 6.dp)
                .clickable {
                    isShowSuggestedTab = false
                    isShowRatingTab = false
                    isShowPriceTab = true
                    // Selecting the price tab records PRICING_DESCENDING in state, so later
                    // retries use the same order.
                    state.hotelSorting.value = HotelSorting.PRICING_DESCENDING
                    // Same reload as the other tabs, but with PRICING_DESCENDING sorting and no
                    // filter data.
                    vm.getPaginatedHotelList(
                        hotelDTO = dto,
                        hotelSorting = HotelSorting.PRICING_DESCENDING,
                        pageSize = state.pageSize.value,
                        filterData = null
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.price),
                    color = if (isShowPriceTab)
                        colorResource(id = R.color.colorPrimary)
                    else
                        colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                if (isShowPriceTab) {
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp),
                        color = colorResource(id = R.color.colorPrimary)
                    )
                }
            }
        }
    }
}

/**
 * Draws the hotel list from the paging flow held in state, or from the filtered list when
 * filtering is on, and shows a no-data message when both are empty. On every recomposition it also
 * asks the view model to derive the maximum price, property types and amenities from the loaded
 * items. Every item links to the hotel details screen.
 */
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
    // hotelList starts as null and then holds a flow of paging data. Each new flow is turned into
    // LazyPagingItems, and the result is null until the view model has provided a flow.
    val hotelData =
        screenState.hotelList.collectAsState(null).value?.collectAsLazyPagingItems()
    // The paging items are written back into shared state on every recomposition. This makes the
    // current items reachable through screenState, and the paging component below reads them from
    // there.
    screenState.hotelItem = hotelData
    val filterOnOrOff = screenState.filterOnOrOff.collectAsState()
    AppLogger.log("FILTER ON OR OFF = " + filterOnOrOff.value.toString())
    val filteredHotels = screenState.filteredHotelList.collectAsState()
    // Nothing in this block runs until paging items exist. Before the first flow arrives, only the
    // no-data check at the end of this function can show anything.
    screenState.hotelItem?.let { hotelDTOResult ->
        screenModel.getMaxPrice(hotelDTOResult, hotelDTO)
        screenModel.getPropertyTypeList(hotelDTOResult)
        screenModel.getAmenitiesList(hotelDTOResult)
        AppLogger.log("HOTEL LIST SIZE = " + hotelDTOResult.itemSnapshotList.items.size)
        AppLogger.log("HOTEL LIST COUNT = " + hotelDTOResult.itemSnapshotList.items.size)
        // When filtering is off, the snapshot of loaded paging items is shown. When it is on,
        // filteredHotelList is asserted non-null, so whatever turns filterOnOrOff on must have set
        // that list first.
        val hotelList = if (!filterOnOrOff.value) hotelDTOResult.itemSnapshotList.items
        else filteredHotels.value!!
        // No data is reported only when both sources are empty. For example, an empty paged
        // snapshot and a filtered list of 2 hotels give false, and an empty snapshot with a null
        // filtered list gives true.
        screenState.noDataFound.value =
            hotelDTOResult.itemSnapshotList.isEmpty() && (filteredHotels.value == null || filteredHotels.value!!.isEmpty())
        // The rows come from a plain list (the snapshot or the filtered list), not from indexed
        // LazyPagingItems access. Because of that, scrolling this column does not itself ask the
        // pager for the next page.
        LazyColumn(Modifier) {
            items(hotelList) { hotel ->
                HotelItem(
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
            onHandleError = {
                screenModel.getPaginatedHotelList(
                    hotelDTO, screenState.hotelSorting.value,
                    screenState.pageSize.value, null
                )
            })
    }
    // This check sits outside the let block, so it still runs while hotelItem is null and shows
    // whatever noDataFound value the state holds at that moment.
    if (screenState.noDataFound.collectAsState().value) {
        NoDataFound(stringResource(R.string.no_hotels_found))
    }
}

// One hotel card with image, name, address, rating, reviews and price; tapping it
// opens the hotel details screen.
@Composable
fun HotelItem(
    hotelItemData: HotelListResponse.Result,
    hotelDTO: SearchHotelDTO,
    navigator: Navigator,
    context: Context,
    screenState: HotelListVM.State,
    selectedCity: String
) {
    // The details request copies the search parameters and narrows propertyIds to this single
    // hotel's id. The same object is reused by both navigation paths below.
    val hotelDetailsDTO = HotelDetailsDTO(
        adults = hotelDTO.adults,
        checkIn = hotelDTO.checkIn,
        checkOut = hotelDTO.checkOut,
        children = hotelDTO.children,
        childrenAges = hotelDTO.childrenAges,
        currency = hotelDTO.currency,
        language = hotelDTO.language,
        propertyIds = listOf(hotelItemData.hotelId),
        rooms = hotelDTO.rooms,
        userCountry = hotelDTO.userCountry
    )
    // Tapping anywhere on the card and tapping the view deal button both lead to the same
    // goToHotelDetailScreen call with the same arguments.
    CommonCard(
        modifier = Modifier
            .clickable(
                onClick = {
                    goToHotelDetailScreen(
                        navigator = navigator,
                        hotelDetailsDTO = hotelDetailsDTO,
                        context = context,
                        selectedCity = selectedCity
                    )
                }
            )
    ) {
        Row(
            Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                Modifier.wrapContentWidth().wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the first image's URL is loaded. A null images list, an empty one or a null
                // URL gives a null model.
                AsyncImage(
                    model = hotelItemData.images?.firstOrNull()?.url,
                    contentDescription = null,
                    modifier = Modifier.width(110.dp).height(150.dp),
                    contentScale = ContentScale.Crop
                )

            }
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null or empty translatedName is shown as an empty string. The name is cut to
                // one line, and its start and top padding work out to 8 dp (4 dp plus 4 dp).
                Text(
                    text = if (!hotelItemData.translatedName.isNullOrEmpty()) hotelItemData.translatedName ?: "" else "",
                    modifier = Modifier.padding(start = 4.dp.plus(4.dp), top = 4.dp.plus(4.dp))
                        .fillMaxWidth(),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    color = colorResource(id = R.color.black),
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Row(
                    Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Filled.LocationOn,
                        contentDescription = "location_image",
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(R.color.Gray)
                    )

                    // Only the first address's first line is shown. A null addresses list or a
                    // null addressLine1 shows an empty string.
                    Text(
                        text = hotelItemData.addresses?.get(0)?.addressLine1 ?: "",
                        modifier = Modifier.padding(horizontal = 2.dp),
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.dark_blue),
                        textDecoration = TextDecoration.Underline,
                        maxLines = 1,
                    )

                }

                Row(
                    Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                    Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // The star rating string is parsed to a double and then truncated. For
                    // example, "4.5" gives 4 stars and "0.9" gives 0. A null rating falls back to
                    // "0.0", so no stars are drawn.
                    val rating =
                        FormatPrice.formatToDouble(hotelItemData.starRating ?: "0.0").toInt()
                    if (rating > 0) {
                        HotelStarRating(star = rating, modifier = Modifier.height(20.dp).padding(start = 0.dp))
                    }
                    // The review block appears only when the count is above zero. A null count is
                    // treated as 0 and leads to the "(No Reviews)" branch.
                    val reviews = hotelItemData.numberOfReviews ?: 0
                    if (reviews > 0) {
                        Text(
                            text = "(${hotelItemData.ratingAverage})",
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(id = R.color.colorPrimary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.roboto)),
                            textAlign = TextAlign.Start
                        )
                        // The count is formatted with FormatPrice.nepaliFormat, and the text is
                        // made plural only above 1. So 1 gives "(1 review)" and 2 gives "(2
                        // reviews)".
                        val review = FormatPrice.nepaliFormat(hotelItemData.numberOfReviews ?: 0)
                        Text(
                            text = "(" + review + " review" + (if ((hotelItemData.numberOfReviews ?: 0) > 1) {
                                "s"
                            } else {
                                ""
                            }) + ")",
                            modifier = Modifier.padding(start = 10.dp),
                            color = colorResource(id = R.color.black),
                            fontSize = 10.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                        )
                    } else {
                        Row(
                            Modifier.fillMaxWidth().padding(horizontal = 10.dp)
                        ) {
                            Text(
                                text = "(No Reviews)",
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.Blue,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start,

                                )
                        }
                    }

                }

                    // Detailed Hotel Items Boxes Section Here
                    hotelItemData.inventoryData?.rooms?.get(0)?.let { room ->
                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .padding(start = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The chip row is built only when the hotel has inventory rooms.
                            // hotelRoomItems builds the benefit chips from the first room's flags.
                            LazyRow(
                                content = hotelRoomItems(room = room)
                            )
                        }
                    }

                    // The price starts at 0.00, so a hotel with no room or no payment data still
                    // shows a currency label followed by the formatted zero.
                    var priceText = ""
                    var price = 0.00
                    // Any userCountry other than "NP", including null, reads the first room's
                    // totalPayment.inclusive and labels it USD. "NP" reads
                    // totalPaymentNpr.inclusive and labels it NPR.
                    if (hotelDTO.userCountry != "NP") {
                        hotelItemData.inventoryData?.rooms?.get(0)?.totalPayment?.inclusive?.let {
                            price = it
                        }
                        priceText = "USD ${FormatPrice.formatPrice(price)}"
                    } else {
                        hotelItemData.inventoryData?.rooms?.get(0)?.totalPaymentNpr?.inclusive?.let {
                            price = it
                        }
                        priceText = "NPR ${FormatPrice.formatPrice(price)}"
                    }
                    // SpaceBetween pushes the price block to the start of the row and the view
                    // deal button to the end.
                    Row(
                        Modifier.fillMaxWidth().padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The newline at the end of the title puts the "per night" subtitle on its
                        // own line below the price.
                        AnnotatedStringWithModifications(
                            modifier = Modifier,
                            title = "$priceText\n",
                            subTitle = "per night",
                            titleColor = colorResource(id = R.color.Black),
                            subTitleColor = colorResource(R.color.Black),
                            subTitleFontWeight = FontWeight.Normal,
                            subTitleFontFamily = FontFamily(Font(R.font.roboto)),
                            titleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                            titleFontSize = 14.sp,
                            subTitleFontSize = 10.sp
                        )

                        BookNowTextCompo(
                            onClick = {
                                goToHotelDetailScreen(
                                    navigator = navigator,
                                    hotelDetailsDTO = hotelDetailsDTO,
                                    context = context,
                                    selectedCity = selectedCity
                                )
                            },
                            label = stringResource(R.string.view_deal)
                        )

                    }
            }
        }
    }
}

/**
 * Draws one benefit chip. When condition is true, the text is shown on the highlight background.
 * When it is false, an empty white row is drawn that still takes up its padding.
 */
@Composable
fun BenefitsItem(text : String, condition : Boolean){
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 4.dp, end = 6.dp, bottom = 0.dp)
            .background(
                colorResource(
                    id = if (condition) R.color.my_background_color else R.color.white
                )
            ), horizontalArrangement = Arrangement.Start
    ) {
        // The text is drawn only when condition is true. hotelRoomItems passes false when a room
        // flag is null, so a missing flag gives the empty row.
        if (condition) {
            Text(
                text = text,
                modifier = Modifier.padding(4.dp),
                color = colorResource(id = R.color.md_grey_500),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.roboto)),
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * Pushes the detail screen onto the Voyager navigator stack, so popping that screen returns to
 * this list. Only hotelDetailsDTO and selectedCity are passed to the new screen.
 */
internal fun goToHotelDetailScreen(
    navigator: Navigator, hotelDetailsDTO: HotelDetailsDTO, context: Context, selectedCity: String
) {
    // A new HotelDetailScreen instance is created on each call, so tapping twice before the first
    // transition finishes can push two detail screens.
    navigator.push(HotelDetailScreen(hotelDetailsDTO, selectedCity))
}


// The benefit chips of a hotel's first room.
private fun hotelRoomItems(room: HotelListResponse.Result.InventoryData.Room): LazyListScope.() -> Unit = {
    val benefits = listOf(
        "Free WiFi" to room.freeWifi,
        "Free Cancellation" to room.freeCancellation,
        "Non-Refundable" to (room.freeCancellation == false),
        "Breakfast included" to room.freeBreakfast,
    )
    items(benefits) { (title, included) -> BenefitsItem(title, included ?: false) }
}

@Preview
@Composable
fun PreviewHotelItem() {
}
