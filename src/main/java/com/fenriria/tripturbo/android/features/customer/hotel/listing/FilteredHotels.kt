/*
 * Turns a nullable list of hotel search results into a scrolling column of cards, given the
 * original SearchHotelDTO, the listing screen's state and the chosen city. Each card stacks a row
 * with the hotel name and up to four benefit labels, a divider, then a row with a view-details
 * button on the left and the price, meal plan and promo line on the right. Both the card and its
 * button build a HotelDetailsDTO and pass it, with navigator, context and selectedCity, to
 * goToHotelDetailScreen. An empty list writes true into screenState.noDataFound, a state value
 * held by the caller's HotelListVM.State.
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
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailScreen
import com.fenriria.tripturbo.android.utils.GsonUtils

// A list of hotels of an older HotelListResponse shape (masterHotelCode, sourceId, mealPlanDesc);
// nothing calls it, and it stays out of the build.
@Composable
fun FilteredHotels(
    list : List<HotelListResponse.Result>?,
    hotelDTO: SearchHotelDTO,
    navigator: Navigator,
    context: Context,
    screenState: HotelListVM.State,
    selectedCity: String
) {
    // The whole list is serialized to the log each time this composes.
    AppLogger.log("FILTERED HOTEL = " + GsonUtils.toString(list))
    // A null list renders nothing at all, neither the empty-state message nor rows. Only an empty
    // list counts as "no hotels".
    list?.let {
        // Inside let, it and list are the same non-null object. Because list is a parameter, the
        // compiler smart-casts it, so isEmpty needs no safe call. A list of size zero takes this
        // branch, and any size of one or more takes the LazyColumn.
        if (list.isEmpty()) {
            // This is logged on every composition that sees the empty list, so one empty result
            // can print this line many times.
            AppLogger.log("YES FILTERED HOTEL IS EMPTY!!")
            // Only an empty, non-null list sets this shared flag to true. Nothing in this function
            // sets it back to false when results arrive, and a null list leaves it untouched.
            screenState.noDataFound.value = true
            // This branch composes only the localized no-hotels message. No LazyColumn is built,
            // so the empty state replaces the list rather than sitting above it.
            NoDataFound(stringResource(R.string.no_hotels_found))
        } else {
            // LazyColumn composes only the cards near the visible area. Each item lambda below,
            // including its string and color lookups, runs as a card scrolls into view rather than
            // once for the whole list. The bare Modifier adds no size, so the column takes its
            // bounds from the parent.
            LazyColumn(modifier = Modifier) {
                // items is given no key, so each card is identified by its position in the list.
                // If results are reordered or filtered, anything remembered inside a card stays
                // with the slot, not with the hotel. item is the Result at that position and is
                // captured by both click lambdas below.
                items(items = it, itemContent = { item ->
                    Column(
                        Modifier
                            .background(colorResource(id = R.color.white))
                            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                            .clickable {
                                // The card click and the button below build the same
                                // HotelDetailsDTO: hotel codes come from the tapped result, while
                                // hotelId, dates and guest counts come from the original search.
                                // Keep the two in step.
                                goToHotelDetailScreen(
                                    navigator,
                                    HotelDetailsDTO(
                                        item.masterHotelCode,
                                        item.sourceId,
                                        hotelDTO.hotelId,
                                        hotelDTO.checkInDate,
                                        hotelDTO.checkOutDate,
                                        hotelDTO.adultCount,
                                        hotelDTO.childCount
                                    ),
                                    context,
                                    selectedCity
                                )
                            }) {
                        // Separates each card from the one above it.
                        Divider(
                            color = colorResource(id = R.color.md_grey_500),
                            thickness = 1.dp
                        )
                        // This row has a single child, and that child carries weight 1f, so the
                        // name column fills the row's full width.
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            // The padding before weight and the padding after it add up, giving
                            // 12dp at the start and 4dp on the other sides.
                            Column(
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 0.dp)
                                    .weight(1f)
                                    .padding(top = 4.dp, start = 4.dp, end = 4.dp, bottom = 4.dp)
                            ) {
                                // The name and labels share one Row that neither wraps nor
                                // scrolls. The name and up to four labels must therefore fit in a
                                // single line's width, laid out left to right in the order below.
                                Row {
                                    // The card requires hotelName: the !! throws a
                                    // NullPointerException during composition when it is null.
                                    // TextAlign.Center centres lines within the text's own width,
                                    // which only shows when the name wraps onto more than one
                                    // line.
                                    Text(
                                        text = item.hotelName!!,
                                        modifier = Modifier.padding(4.dp),
                                        color = colorResource(id = R.color.black),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(Font(R.font.roboto)),
                                        textAlign = TextAlign.Center
                                    )

                                    // A missing roomInfo or a null wifi flag hides the label.
                                    BenefitsItem(
                                        stringResource(R.string.free_wifi),
                                        item.roomInfo?.wifi ?: false
                                    )
                                    // Breakfast uses the same null handling as wifi. With roomInfo
                                    // = null, the safe call yields null and the elvis turns it
                                    // into false, so the label shows only for an explicit
                                    // breakfast = true.
                                    BenefitsItem(
                                        stringResource(R.string.breakfast),
                                        item.roomInfo?.breakfast ?: false
                                    )
                                    // Inverted on purpose: the label shows only when refundable is
                                    // explicitly false, so a missing roomInfo or a null refundable
                                    // hides it rather than claiming the room is non-refundable.
                                    BenefitsItem(
                                        stringResource(R.string.non_refundable),
                                        item.roomInfo?.refundable == false
                                    )
                                    // Shown when mealPlanDesc has at least one character or
                                    // supplements has at least one entry. Null for either counts
                                    // as zero, so both null hides it.
                                    BenefitsItem(
                                        stringResource(R.string.hot_offer),
                                        (item.mealPlanDesc?.count()
                                            ?: 0) > 0 || (item.supplements?.count() ?: 0) > 0
                                    )
                                }
                            }
                        }

                        // Separates the hotel name and benefits from the action and price row.
                        Divider(
                            color = colorResource(id = R.color.md_grey_500),
                            thickness = 1.dp
                        )
                        // Top alignment lines the button up with the first line of the price
                        // column instead of centering it against that column's stacked rows. Each
                        // column below takes weight 1f, so in a 360dp-wide row each gets 180dp
                        // before its own padding.
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            // This uses the same stacked padding as the name column above. The 8dp
                            // and then 4dp at the start put the button 12dp in from the card edge,
                            // with 4dp above, below and at the end.
                            Column(
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 0.dp)
                                    .weight(1f)
                                    .padding(top = 4.dp, start = 4.dp, end = 4.dp, bottom = 4.dp)
                            ) {
                                // The onclick repeats the card's HotelDetailsDTO construction
                                // field for field, and the label is a literal rather than a string
                                // resource. The .6f argument and disabledEntries are passed
                                // straight to SoftBlueButton; disabledEntries is a new empty
                                // HashSet on every composition. The TextStyle sets white 12sp bold
                                // Roboto, so the label's look is fixed here rather than taken from
                                // the theme.
                                SoftBlueButton(
                                    "VIEW DETAILS", .6f, Modifier.padding(
                                        top = 8.dp, bottom = 8.dp
                                    ), onclick = {
                                        goToHotelDetailScreen(
                                            navigator,
                                            HotelDetailsDTO(
                                                item.masterHotelCode,
                                                item.sourceId,
                                                hotelDTO.hotelId,
                                                hotelDTO.checkInDate,
                                                hotelDTO.checkOutDate,
                                                hotelDTO.adultCount,
                                                hotelDTO.childCount
                                            ),
                                            context,
                                            selectedCity
                                        )
                                    }, textStyle = TextStyle(
                                        fontFamily = FontFamily(Font(R.font.roboto)),
                                        fontSize = 12.sp,
                                        color = colorResource(id = R.color.white),
                                        fontWeight = FontWeight.Bold
                                    ), disabledEntries = hashSetOf()
                                )
                            }
                            // Both columns in this row have weight 1f, so the button and the price
                            // block each get half the row width.
                            Column(
                                horizontalAlignment = Alignment.End,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(top = 4.dp, start = 0.dp, end = 16.dp, bottom = 4.dp)
                            ) {
                                // Always two decimals, so an amount of 1234.5 reads "INR :
                                // 1234.50". String.format uses the device's default locale, so the
                                // decimal separator can be a comma.
                                Text(
                                    text = "INR : ${String.format("%.2f", item.amount)}",
                                    color = colorResource(id = R.color.blue_800),
                                    fontFamily = FontFamily(Font(R.font.roboto)),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold
                                )

                                // This is the meal plan row, placed 8dp below the price. The image
                                // and the meal plan text sit side by side, with no space between
                                // them other than the text's own 6dp padding.
                                Row(
                                    modifier = Modifier.padding(top = 8.dp)
                                ) {
                                    // No size modifier is set, so the image draws at the
                                    // drawable's own size. Clip and border both use
                                    // MaterialTheme.shapes.medium, so the 1dp light grey outline
                                    // follows the same corners that crop the image.
                                    Image(
                                        painter = painterResource(id = R.mipmap.nates),
                                        contentDescription = "nates",
                                        modifier = Modifier
                                            .clip(MaterialTheme.shapes.medium)
                                            .border(
                                                1.dp,
                                                color = Color.LightGray,
                                                MaterialTheme.shapes.medium
                                            ),
                                        contentScale = ContentScale.Fit
                                    )

                                    // Only null falls back to the standard label. An empty
                                    // mealPlanDesc is shown as empty text.
                                    Text(
                                        text = item.mealPlanDesc ?: stringResource(R.string.standard),
                                        color = colorResource(id = R.color.black),
                                        fontFamily = FontFamily(Font(R.font.roboto)),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold,
                                        modifier = Modifier.padding(6.dp)
                                    )
                                }

                                // The promo row reads nothing from item, so every card shows the
                                // same icon and label whatever the result holds.
                                Row(
                                    modifier = Modifier.padding(top = 8.dp)
                                ) {
                                    // The icon is fixed at 24dp square. ColorFilter.tint replaces
                                    // the drawable's colors with yellow_900 while keeping its
                                    // alpha, so the icon matches the promo text color.
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_tic),
                                        contentDescription = "logo",
                                        modifier = Modifier
                                            .height(24.dp)
                                            .width(24.dp)
                                            .clip(MaterialTheme.shapes.medium),
                                        contentScale = ContentScale.Fit,
                                        colorFilter = ColorFilter.tint(
                                            colorResource(id = R.color.yellow_900)
                                        )
                                    )
                                    // The label is a literal string and is the same on every card.
                                    // At 10sp with 4dp padding, it is smaller than the 12sp meal
                                    // plan text above it.
                                    Text(
                                        text = "Traveloka Promo",
                                        color = colorResource(id = R.color.yellow_900),
                                        fontFamily = FontFamily(Font(R.font.roboto)),
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Bold,
                                        modifier = Modifier.padding(4.dp)
                                    )
                                }
                            }
                        }
                        // Gap at the bottom of each card, before the next card's divider.
                        VerticalSpacer(4.dp)
                    }
                })
            }
        }
    }
}

