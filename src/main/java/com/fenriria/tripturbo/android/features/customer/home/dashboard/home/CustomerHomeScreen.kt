/*
 * Builds the home tab as one lazy column whose sections appear only when the dashboard state's
 * flows hold data. The uiState lambda is called again at each use, so every read gets the current
 * state object. Offers, services and destinations are collected from that object's flows, and taps
 * write the category sheet flag back into it. Every navigation from this tab starts an explicit
 * intent on the passed context. The private helpers draw the search bar, titles and service
 * shortcuts, while DestinationItem and CategoryItem are public so other lists can use them.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ActivityListBY
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivitiesActivity
import com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list.CustomerCityActivity
import com.fenriria.tripturbo.android.features.customer.bussewa.activity.BusSewaActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightActivity
import com.fenriria.tripturbo.android.features.customer.flight.international.InternationalFlightSearchActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMState
import com.fenriria.tripturbo.android.features.customer.home.ICustomerDashBoard
import com.fenriria.tripturbo.android.features.customer.hotel.activity.HotelActivity
import com.fenriria.tripturbo.shared.dto.ServiceGroupListResponse
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace

/**
 * The home tab: search bar with coin and bell, the main services, the promotions banner, the top
 * destinations (paged) and the service groups, whose "All categories" opens the dashboard's sheet.
 */
@Composable
fun CustomerHomeScreen(
    navController: NavHostController,
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard
) {
    // collectAsState subscribes while this composable is in composition and recomposes it on each
    // new value. A null or empty list hides the offers section below.
    val offers = uiState().offerItemNew.collectAsState().value
    val services = uiState().servicesGroupList.collectAsState().value
    // The paging flow is turned into LazyPagingItems and also stored on the state object, so the
    // state holds the same items this column shows. destinations stays null until the flow itself
    // has been set.
    val destinations = uiState().popularDestinationList.collectAsState().value?.let {
        uiState().popularDestinationItem = it.collectAsLazyPagingItems()
        uiState().popularDestinationItem
    }
    // Each item block is a separate lazy entry, so the sections scroll together as one list and
    // only the visible ones are composed.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { SearchBar(context) }
        item { MainServices(context) }
        // With offers null or empty, neither the title nor the row is emitted.
        if (!offers.isNullOrEmpty()) {
            item { HomeTitle("Offers") }
            item {
                LazyRow {
                    // The content's result is invoked with this item scope and the index, in the
                    // same way ServicesGroupItem draws categories.
                    items(offers.size) { PromotionsBannerItemContent(offers, context)(this, it) }
                }
            }
        }
        // A paging list that exists but is still empty still shows the title and an empty row.
        // itemCount reflects only the pages loaded so far, so the row lengthens as more pages
        // arrive.
        if (destinations != null) {
            item { HomeTitle("Top Destinations") }
            item {
                LazyRow {
                    items(destinations.itemCount) { TopDestinationsItemContent(destinations, context)(this, it) }
                }
            }
        }
        if (!services.isNullOrEmpty()) {
            item {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title all the remaining width, which pushes "All
                    // categories" to the right edge.
                    Column(modifier = Modifier.weight(1f)) { HomeTitle("Categories") }
                    Text(
                        text = "All categories",
                        modifier = Modifier
                            .padding(8.dp)
                            .clickable { uiState().showCategoryBottomSheet.value = true },
                        fontSize = 12.sp
                    )
                }
            }
            // Tapping any group name opens the same sheet as "All categories" and selects no
            // single group. A null group shows as an empty label.
            item {
                LazyRow {
                    items(services.size) { index ->
                        Text(
                            text = services[index]?.name ?: "",
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable { uiState().showCategoryBottomSheet.value = true }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The shared bold 16sp section heading, with 8dp padding.
 */
@Composable
private fun HomeTitle(title: String) {
    Text(text = title, modifier = Modifier.padding(8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/**
 * The field, the coin icon and the notification icon sit in one padded row.
 */
@Composable
private fun SearchBar(context: Context) {
    val focusManager = LocalFocusManager.current
    // SearchBarTextInit creates the state once and keeps it across recompositions. The same holder
    // goes to the change handler and the submit handler, so both read and write one value.
    val text = remember(calculation = SearchBarTextInit)
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // With singleLine and ImeAction.Search the keyboard shows a search key, and pressing it
        // runs SearchBarSubmitAction instead of inserting a newline.
        OutlinedTextField(
            value = text.value,
            onValueChange = SearchBarTextChange(text),
            modifier = Modifier.weight(1f),
            placeholder = { Text(text = "Search") },
            leadingIcon = { Icon(Icons.Rounded.Search, "") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = SearchBarSubmitAction(focusManager, context, text)),
            singleLine = true
        )
        // A fixed 28dp tap target beside the field, whose click handler is built from the context.
        Icon(
            painter = painterResource(id = R.drawable.coin_icon),
            contentDescription = "coin",
            modifier = Modifier.padding(8.dp).size(28.dp).clickable(onClick = SearchBarCoinClick(context))
        )
        // The notification icon follows the same pattern as the coin icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_notifications),
            contentDescription = "notification",
            modifier = Modifier.padding(8.dp).size(28.dp).clickable(onClick = SearchBarContentNotificationClick(context))
        )
    }
}

/**
 * The searches that nothing else starts: activities, hotels, domestic and international flights, bus.
 */
@Composable
private fun MainServices(context: Context) {
    // SpaceBetween spreads the five shortcuts across the full width, with the outer two at the
    // edges.
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        // This is the only shortcut that sends an extra: ActivityListBY.NORMAL under
        // "activityByList". The others start their activity with no extras.
        MainServiceItem("Activities", R.drawable.activities, MainServiceItemOnClick {
            context.startActivity(Intent(context, CustomerActivitiesActivity::class.java).putExtra("activityByList", ActivityListBY.NORMAL))
        })
        MainServiceItem("Hotels", R.drawable.hotels, MainServiceItemOnClick {
            context.startActivity(Intent(context, HotelActivity::class.java))
        })
        MainServiceItem("Flights", R.drawable.flight, MainServiceItemOnClick {
            context.startActivity(Intent(context, DomesticFlightActivity::class.java))
        })
        MainServiceItem("International", R.drawable.int_flight, MainServiceItemOnClick {
            context.startActivity(Intent(context, InternationalFlightSearchActivity::class.java))
        })
        MainServiceItem("Bus", R.drawable.buses, MainServiceItemOnClick {
            context.startActivity(Intent(context, BusSewaActivity::class.java))
        })
    }
}

/**
 * Each item is an icon above a label.
 */
@Composable
private fun MainServiceItem(label: String, icon: Int, onClick: () -> Unit) {
    // clickable comes before padding, so the 4dp padding lies inside the tap area and the whole
    // column responds.
    Column(modifier = Modifier.clickable(onClick = onClick).padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The label also serves as the image's content description.
        Image(painter = painterResource(id = icon), contentDescription = label, modifier = Modifier.size(48.dp))
        Text(text = label, fontSize = 12.sp)
    }
}

/**
 * A popular destination; a tap searches activities in that city, as the search bar does.
 */
@Composable
fun DestinationItem(destination: PagingPopularPlace.Result, context: Context) {
    // The fixed 140dp width keeps every card in the row the same size.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .width(140.dp)
            .clickable {
                // The destination's name is sent under "city". A null name puts a null extra.
                context.startActivity(Intent(context, CustomerCityActivity::class.java).putExtra("city", destination.name))
            }
    ) {
        // Coil loads the thumbnail asynchronously, and Crop fills the full-width, 100dp-high box
        // with rounded corners without distorting the image.
        AsyncImage(
            model = destination.thumbnail,
            contentDescription = destination.name,
            modifier = Modifier.fillMaxWidth().height(100.dp).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        // A null name shows as an empty label rather than the text "null".
        Text(text = destination.name ?: "", fontSize = 14.sp)
    }
}

/**
 * One category row of a service group card.
 */
@Composable
fun CategoryItem(
    modifier: Modifier = Modifier,
    item: ServiceGroupListResponse.ServiceGroup.Category?,
    onClick: () -> Unit
) {
    // clickable is appended to the caller's modifier, so any padding the caller set stays outside
    // the tap area.
    Card(modifier = modifier.clickable(onClick = onClick), shape = RoundedCornerShape(8.dp), elevation = 2.dp) {
        // A null category is still drawn, as an empty card.
        Text(text = item?.name ?: "", modifier = Modifier.padding(12.dp), fontSize = 14.sp)
    }
}
