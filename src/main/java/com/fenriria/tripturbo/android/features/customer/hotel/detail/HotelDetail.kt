/*
 * Builds the hotel detail page in Jetpack Compose from a HotelDetailsVM.State whose
 * hotelDetailResponse flow holds the fetched HotelDetailResponse, plus plain helpers that reshape
 * that response for display. InitDependency asks the view model for the details once,
 * ManageScreenState overlays progress and message dialogs driven by the state's flows, and
 * HotelDetailScaffoldScreen assembles the toolbar, the price bar and a LazyColumn of sections. The
 * price bar and the list appear only when the progress flag's run is exactly false. Most section
 * composables collect the same response flow themselves, so each recomposes on its own when new
 * data arrives. The helper functions split HTML remark text, group facilities, pick a usable
 * address and compute the lowest room price per user country.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import kotlin.jvm.internal.Ref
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.BookNowTextCompo
import com.fenriria.tripturbo.android.component.ImageSlider
import com.fenriria.tripturbo.android.utils.FormatPrice
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.fenriria.tripturbo.android.component.HotelStarRating
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.fenriria.tripturbo.android.component.ExpandableText
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.overview.AddLocationOnMap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextButton
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.navigation.NavController
import com.fenriria.tripturbo.android.component.HorizontalLine
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.KeyValuesModel
import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse.InventoryData.Property.Room
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Starts loading the hotel details by handing the DTO to the view model; the resulting data
 * reaches the UI through the state's flows, not through a return value.
 */
@Composable
fun InitDependency(
    screenModel: HotelDetailsVM,
    hotelDetailsDTO: HotelDetailsDTO,
    screenState: HotelDetailsVM.State,
) {
    // Keyed on Unit, so the request is sent once when this composable enters composition;
    // recompositions, even with a different hotelDetailsDTO, do not send it again.
    LaunchedEffect(Unit) {
        screenModel.sendDataForHotelDetails(hotelDetailsDTO)
    }
}

/**
 * Draws overlays on top of the page from two state flows: a progress screen while a request runs
 * and a dialog for any pending message.
 */
@Composable
fun ManageScreenState(
    screenModel: HotelDetailsVM,
    screenState: HotelDetailsVM.State,
    navigator: Navigator?,
    context: Context,
) {
    // collectAsState subscribes to the flows, so setting a new Message or progress value from the
    // view model recomposes this function and shows or hides the overlays.
    val screenMessage by screenState.showMessage.collectAsState()
    val screenProgress by screenState.showProgress.collectAsState()

    // A null progress value counts as not running, because null == true is false.
    if (screenProgress?.run == true) {
        ProgressScreen(
            message = stringResource(R.string.sending_request)
        )
    }

    // Whenever run is true, the message text must be non-null, since it is read with !!.
    if (screenMessage?.run == true) {
        // Both buttons write a Message with run = false back into the state so the dialog
        // disappears on the next recomposition; OK also pops the navigator, and the pop is skipped
        // when navigator is null.
        DialogMessage(screenMessage?.run!!,
            screenMessage!!.message!!,
            onClickOK = {
                screenModel.state.value.showMessage.value =
                    BaseState.Message(run = false)
                navigator?.pop()
            }, onClickCancel = {
            screenModel.state.value.showMessage.value =
                BaseState.Message(run = false)
        })
    }
}

/**
 * Main page layout: a Material Scaffold whose top bar, bottom price bar and scrollable body all
 * read from the same screenState.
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
    // Top bar, bottom bar and content are separate lambdas, so each collects the flows it needs
    // and recomposes independently.
    Scaffold(//parent
        topBar = { HotelDetailToolBar(screenState, navigator, selectedCity, hotelDetailsDTO) },
        bottomBar = {
            val screenProgress = screenState.showProgress.collectAsState().value
            if (screenProgress?.run == false)
                StickyButtonCompo(
                    screenState,
                    hotelDetailsDTO,
                    onClick = OpenSelectRoom(navigator, hotelDetailsDTO, selectedCity)
                )
        }, content = {
            /**
             *  data DATA */
            val popularAmenities = getPopularAmenitiesList(screenState)
            val response: HotelDetailResponse? = screenState.hotelDetailResponse.collectAsState().value
            val amenities = response?.hotelData?.facilities
            val distinctAmenities = distinguishAmenitiesList(amenities)
            val booleanReadMore = remember { mutableStateOf(false) }
            val itemIndex = Ref.IntRef()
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
                // Lays out the page only when no request is in progress. padding(it) applies the
                // Scaffold's inner padding so the list is not hidden under the top and bottom
                // bars.
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .padding(it)
                        .background(colorResource(id = R.color.white)),
                ) {
                    /**
                     *  Content DATA
                     */
                    HotelDetailScaffoldScreenLazyColumn(
                        popularAmenities,
                        distinctAmenities,
                        optionalRestrictionsList,
                        screenState,
                        0,
                        itemIndex,
                        booleanReadMore,
                        screenModel
                    )(this)
                }
            }
        })
}

// Sticky bottom bar that shows the lowest nightly price with a booking button.
@Composable
fun StickyButtonCompo(screenState: HotelDetailsVM.State, hotelDetailsDTO: HotelDetailsDTO, onClick:()->Unit) {

    // The currency label depends only on whether userCountry equals "NP". userCountry must be
    // non-null because of the !!, and a missing price is shown as 0.0; for example, non-NP rooms
    // at 45.0 and 60.0 give "USD " followed by formatPrice(45.0).
    val lowestPrice = when(hotelDetailsDTO.userCountry == "NP") {
        false -> {
            "USD ${FormatPrice.formatPrice(getTheLowestRoomPrice(screenState, hotelDetailsDTO.userCountry!!) ?: 0.0)}"
        }
        true -> {
            "NPR ${FormatPrice.formatPrice(getTheLowestRoomPrice(screenState, hotelDetailsDTO.userCountry!!) ?: 0.0)}"
        }
    }
    // SpaceBetween together with the weighted column pushes the select-room button to the end of
    // the row, while the price text takes whatever width is left.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(color = colorResource(R.color.white))
            .padding(start = 10.dp, end = 10.dp, top = 8.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(modifier = Modifier.weight(1.0f).padding(start = 8.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("starts from",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_medium))
                )

            )
            AnnotatedStringWithModifications(
                title = lowestPrice,
                subTitle = " per night",
                titleFontWeight = FontWeight.Medium,
                titleFontSize = 16.sp,
                subTitleFontSize = 12.sp,
                subTitleFontFamily = FontFamily(Font(R.font.poppins_light)),
                titleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
                subTitleColor = colorResource(R.color.gray),
                titleColor = colorResource(R.color.Black)
            )
        }

            // The click is forwarded through a new lambda, so the handler passed in by the caller
            // runs unchanged.
            BookNowTextCompo(modifier = Modifier.padding(8.dp).height(36.dp), label = stringResource(R.string.select_room), onClick = { onClick() })
        Spacer(Modifier.height(4.dp))
    }
}


// Image slider at the top of the hotel page.
@Composable
fun HotelDetailImageSlider(
    screenState: HotelDetailsVM.State
) {
    // Starts from null, so the slider renders with an empty list until a response arrives.
    val collectedHotelDetailResponse = screenState.hotelDetailResponse.collectAsState(null).value
    val hotelImagesList = collectedHotelDetailResponse?.hotelData?.images
    // Entries whose image or url is null are dropped, and a null image list becomes an empty list
    // for the slider.
    val imageList = fetchImages(hotelImagesList)
    ImageSlider(200.dp, urls = imageList ?: listOf())
}

/**
 * Header block of the page: name, address, rating line, description, map and the popular-amenities
 * heading, stacked top to bottom.
 */
@Composable
fun HotelDescription(
    screenState: HotelDetailsVM.State
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 8.dp)
        ) {
            // Falls back to an empty string when the response or its translated name is missing.
            Text(
                modifier = Modifier.padding(top = 4.dp, start = 2.dp),
                text = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.translatedName
                    ?: "",
                color = colorResource(id = R.color.black),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val addresses =
                    screenState.hotelDetailResponse.collectAsState().value?.hotelData?.addresses

                Icon(
                    imageVector = Icons.Filled.LocationOn,
                    contentDescription = "Location_Icon",
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(id = R.color.gray_light)
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                    text = addresses?.let {
                        getLocationFromList(
                            locations = it
                        )?.addressLine1 ?: getLocationFromList(
                            locations = it
                        )?.addressLine2
                    } ?: "Location not found!",
                    color = colorResource(id = R.color.gray),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }

            val numberOfReviews =
                screenState.hotelDetailResponse.collectAsState().value?.hotelData?.numberOfReviews
            // Null or zero reviews shows the not-rated text instead of the whole rating row.
            if ((numberOfReviews ?: 0) > 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Parses the star-rating string into a Double and truncates it with toInt, so
                    // a parsed 3.5 draws 3 stars; a missing rating is parsed from "0.0".
                    val starRating =
                        FormatPrice.formatToDouble(
                            screenState.hotelDetailResponse.collectAsState().value?.hotelData?.starRating
                                ?: "0.0"
                        ).toInt()
                    // Stars are drawn only for a rating of at least 1 after truncation, but the
                    // average and the review count are still shown.
                    if (starRating > 0) {
                        HotelStarRating(
                            modifier = Modifier
                                .height(20.dp)
                                .padding(start = 0.dp),
                            star = starRating
                        )
                    }
                    Text(
                        modifier = Modifier.padding(start = 8.dp, top = 2.dp),
                        text = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.ratingAverage
                            ?: "0.0",
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )
                    // Uses the plural only above one review: 1 gives "(1 review)" and 12 gives
                    // "(12 reviews)", with the number formatted by FormatPrice.nepaliFormat.
                    Text(
                        modifier = Modifier.padding(start = 8.dp, bottom = 2.dp),
                        text = "(" + FormatPrice.nepaliFormat(
                            (numberOfReviews ?: 0)
                        ) + if ((numberOfReviews ?: 0) > 1
                        ) " reviews)" else " review)",
                        color = colorResource(id = R.color.black),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )

                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.not_rated_yet),
                        color = colorResource(id = R.color.colorPrimary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))

                    )
                }
            }
            //Text Description
            HotelDescriptionCompo(screenState)

            //location
            val context = LocalContext.current
            // Renders nothing when the response lacks valid coordinates.
            LocationCompo(
                screenState = screenState,
                context = context
            )

            //Amenities
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, start = 8.dp),
                text = stringResource(R.string.popular_amenities),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )


        }


    }

}

/**
 * Shows the hotel overview under a description heading, collapsed into ExpandableText.
 */
@Composable
fun HotelDescriptionCompo(screenState: HotelDetailsVM.State) {
    val descriptionResponse = screenState.hotelDetailResponse.collectAsState().value
    // orEmpty turns a missing response, description or overview into "", which the check below
    // treats as no description.
    val description = descriptionResponse?.hotelData?.description?.overview.orEmpty()

    // Only a truly empty overview hides the section; a whitespace-only overview still shows the
    // heading.
    if (description.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_semibold))
            )

            // The full overview text is passed to ExpandableText, which handles expanding and
            // collapsing it.
            ExpandableText(description)
        }
    }

}

/**
 * Map preview of the hotel's coordinates with a location heading.
 */
@Composable
fun LocationCompo(screenState: HotelDetailsVM.State, context: Context) {
    val detailResponse = screenState.hotelDetailResponse.collectAsState().value
    // Coordinates arrive as strings; they are trimmed before parsing, so " 27.7 " parses to 27.7.
    val latitude = detailResponse?.hotelData?.latitude?.trim()?.toDoubleOrNull()
    val longitude = screenState.hotelDetailResponse.collectAsState().value?.hotelData?.longitude?.trim()?.toDoubleOrNull()
    // The location section, heading included, is shown only when both coordinates are non-null. An
    // empty or non-numeric string counts as missing.
    if (latitude != null && longitude != null) {
        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.location),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                color = colorResource(R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // The map is clipped to 8dp rounded corners and fixed at 150dp high.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .height(150.dp)
                    .clickable { },
                contentAlignment = Alignment.TopStart
            ) {
                // Passes the parsed coordinates, the hotel's translated name and the context on to
                // AddLocationOnMap.
                AddLocationOnMap(
                    latitude,
                    longitude,
                    screenState.hotelDetailResponse.collectAsState().value?.hotelData?.translatedName,
                    context
                )
            }
        }
    }
}

/**
 * One amenity line: a check icon followed by the text, with the text only as wide as it needs.
 */
@Composable
fun PopularAmenitiesItem(amenities: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.CheckCircle,
            contentDescription = "Amenities",
            modifier = Modifier
                .size(20.dp)
                .padding(top = 2.dp)
        )

        Text(
            text = amenities,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 4.dp, top = 6.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily(Font(R.font.poppins_light)),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Stateless toggle for expanding or collapsing a list. The caller owns seeAll and flips it in the
 * two callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SeeAllSeeLessSection(
    seeAll: Boolean,
    onSeeAllClick: () -> Unit,
    onSeeLessClick: () -> Unit
) {
    // Horizontal rules above and below the button frame it; the lower rule is 10dp high.
    Spacer(Modifier.height(4.dp))
    HorizontalLine(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .height(1.dp)
    )

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // While expanded (seeAll true) the button reads see-less in bold; while collapsed it reads
        // see-all in semibold.
        val seeVal = if (seeAll) R.string.see_less else R.string.see_all
        val fontWeightParam = if (seeAll) FontWeight.Bold else FontWeight.SemiBold
        // Keyed on seeAll and both callbacks, so the remembered lambda is rebuilt whenever any of
        // them changes; without the keys it would keep acting on the first seeAll value.
        val onClick = remember(seeAll, onSeeLessClick, onSeeAllClick) {
            {
                if (seeAll) onSeeLessClick() else onSeeAllClick()
            }
        }

        TextButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(seeVal),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.colorPrimary),
                fontSize = 14.sp,
                fontWeight = fontWeightParam,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                textAlign = TextAlign.Center
            )
        }
    }

    Spacer(Modifier.height(6.dp))
    HorizontalLine(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp)
            .height(10.dp)
    )
}

/**
 * Section heading in the primary color with a 2dp rule under it.
 */
@Composable
fun HeaderText(
    headerText: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = headerText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = colorResource(R.color.colorPrimary),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            textAlign = TextAlign.Start
        )
        HorizontalLine(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .padding(horizontal = 4.dp)
        )
    }
}

/**
 * One facility line with a check icon; nothing is drawn when the text is empty.
 */
@Composable
fun AmenitiesAndFacilitiesItem(
    screenState: HotelDetailsVM.State,
    screenModel: HotelDetailsVM,
    title: String, amenitiesAndFacilities: String) {
    // The empty check keeps blank facilities from leaving icon-only rows in the list.
    if (amenitiesAndFacilities.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.CheckCircle,
                contentDescription = "Amenities",
                modifier = Modifier
                    .size(20.dp)
                    .padding(top = 2.dp)
            )
            Text(
                text = amenitiesAndFacilities,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 4.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily(Font(R.font.poppins_light)),
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Fixed child and extra-bed policy text, with the age limits filled in from the response fields.
 */
@Composable
fun ChildAndExtraBedPolicy(childAndExtraBedPolicy: HotelDetailResponse.HotelData.ChildAndExtraBedPolicy) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Title(
            stringResource(id = R.string.child_extra_bed_policy_title), style = TextStyle(
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    androidx.compose.ui.text.font.Font(
                        R.font.poppins_semibold
                    )
                ),
                textAlign = TextAlign.Start
            )
        )
        Paragraph(stringResource(id = R.string.extra_bed_policy_description))
        Paragraph("All children are welcome")
        // Inserts the infant age limit into the label.
        AgeRange("Infant 0 - ${childAndExtraBedPolicy.infantAge} years:")
        BulletListItem(
            stringResource(id = R.string.stay_free_using_bedding),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
        )

        // Inserts the children's age range into the label.
        AgeRange("Children ${childAndExtraBedPolicy.childrenAgeFrom} - ${childAndExtraBedPolicy.childrenAgeTo} years:")
        // childrenStayFree is compared as a string, so only the exact text "false" selects the
        // extra-bed bullets; any other value, null included, shows the stay-free bullets.
        if (childAndExtraBedPolicy.childrenStayFree == "false") {
            Column(modifier = Modifier.fillMaxWidth()) {
                BulletListItem(
                    stringResource(id = R.string.children_use_extra_bed),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                )
                BulletListItem(
                    stringResource(id = R.string.meal_not_covered),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                )
            }
        } else {
            BulletListItem(
                stringResource(id = R.string.children_stay_free),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            )
            BulletListItem(
                stringResource(id = R.string.extra_bed_additional_charge),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            )
        }

        // Inserts the minimum adult age into the label.
        AgeRange("Guests above ${childAndExtraBedPolicy.minGuestAge} years are considered as adult:")
        BulletListItem(
            stringResource(id = R.string.extra_bed_additional_charge_for_adult),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))

        HorizontalLine(
            Modifier
                .fillMaxWidth()
                .height(2.dp)
                .padding(horizontal = 12.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Full-width padded text line; the default style uses the primary color and semibold font, and
 * callers may pass their own style.
 */
@Composable
fun Title(
    title: String,
    style: TextStyle = TextStyle(
        color = colorResource(id = R.color.colorPrimary),
        fontSize = 14.sp,
        fontFamily = FontFamily(
            androidx.compose.ui.text.font.Font(
                R.font.poppins_semibold
            )
        ),
        textAlign = TextAlign.Start
    )
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        text = title,
        style = style
    )
}

/**
 * Justified body text in the light font, used for policy paragraphs.
 */
@Composable
fun Paragraph(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        fontSize = 12.sp,
        fontFamily = FontFamily(
            androidx.compose.ui.text.font.Font(
                R.font.poppins_light
            )
        ),
        textAlign = TextAlign.Justify
    )
}

/**
 * A Title in black, used for the age-band labels in the policy section.
 */
@Composable
fun AgeRange(ageRange: String ) {
    Title(ageRange, style = TextStyle(color = colorResource(R.color.black), fontSize = 14.sp, fontFamily = FontFamily(
        Font(R.font.poppins_semibold)
    ), textAlign = TextAlign.Start))
}

/**
 * Compact policy list; each bullet appears only when the field it starts from is non-null.
 */
@Composable
fun PropertyPolicy(childAndExtraBedPolicy: HotelDetailResponse.HotelData.ChildAndExtraBedPolicy) {
    Column (modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Text(
            text = "Property Policy", modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp), fontSize = 14.sp,

            fontFamily = FontFamily(Font(R.font.poppins_semibold)),
            textAlign = TextAlign.Start
        )
        childAndExtraBedPolicy.infantAge?.let { BulletListItem(text ="Infant 0-${it} year (s) - Stay for free if using existing bedding.", modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp) ) }
        // Only childrenAgeFrom is checked; childrenAgeTo is inserted into the text as it is.
        childAndExtraBedPolicy.childrenAgeFrom?.let { BulletListItem(text ="Children ${it}-${childAndExtraBedPolicy?.childrenAgeTo} year(s) - Any children must use extra bed.", modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)) }
        childAndExtraBedPolicy.minGuestAge?.let {
        }
    }

}
/**
 * One bullet line built as an annotated string; the bullet and the text share the same light 12sp
 * style.
 */
@Composable
fun BulletListItem(
    text: String,
    modifier: Modifier
) {
    Text(
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Black,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )
            ) {
                // Prepend a bullet unless the text already contains one
                if (!text.contains("• "))
                    // No inlineContent map is passed to Text, so the alternate text "• " is what
                    // is displayed. The check looks for a bullet followed by a space, so text with
                    // a bare "•" still gets a bullet added.
                    appendInlineContent("bullet", "• ")
            }
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Black,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_light))
                )
            ) {
                append(text)
            }
        },
        modifier = modifier,
       textAlign = TextAlign.Justify
    )
}

/**
 * Splits on "<br>", "." and "!", drops blank pieces, then decodes each piece's HTML in legacy
 * mode. Pieces are not trimmed: "Free WiFi. Parking!" gives "Free WiFi" and " Parking". Every
 * period splits, including one inside a number.
 */
fun splitBreakLines(text:String): List<String> {
    return text.split("<br>",".","!").filter { !it.isBlank() }.map {  HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
}

/**
 * Works like splitBreakLines without the "<br>" separator, and returns a mutable list.
 */
fun splitSeparaotors(text: String): MutableList<String> {
    val newlist = mutableListOf<String>()
    val amenitiesTemp = text.split(".", "!").filter {
        it.isNotBlank()
    }
    amenitiesTemp.forEach {
        newlist.add(HtmlCompat.fromHtml(it, FROM_HTML_MODE_LEGACY).toString())
    }
    return newlist
}

/**
 * General form of the splitters above. The separators are spread into split's vararg, and htmlMode
 * goes straight to HtmlCompat.fromHtml; 0 is FROM_HTML_MODE_LEGACY. Example: "No pets<br>No
 * smoking<br>" with ["<br>"] gives ["No pets", "No smoking"], because the empty tail is filtered
 * out.
 */
fun splitText(text:String,separators:List<String>,htmlMode:Int):List<String>{
    val newlist = mutableListOf<String>()
    val amenitiesTemp = text.split(*separators.toTypedArray()).filter {
        it.isNotBlank()
    }
    amenitiesTemp.forEach {
        newlist.add(HtmlCompat.fromHtml(it, htmlMode).toString())
    }
    return newlist
}

/**
 * Reads .value directly instead of collecting, so it picks up new data only when its caller
 * recomposes; in the scaffold, a sibling collectAsState triggers that recomposition.
 */
private fun getPopularAmenitiesList(screenState: HotelDetailsVM.State): List<Room.Benefit>? {
    // Only the first room of each property contributes benefits, and duplicates across properties
    // are kept. The result is null when the response, inventory data or property list is null; a
    // null property or room list contributes nothing.
    return (screenState.hotelDetailResponse.value)?.inventoryData?.properties?.flatMap {
        it?.rooms?.firstOrNull()?.benefits ?: emptyList()
    }
}

/**
 * Returns image URLs in their original order, skipping null entries and null URLs.
 */
private fun fetchImages(imagesList: List<HotelDetailResponse.HotelData.Image?>?): List<String>? {
    return imagesList?.mapNotNull { it?.url }
}

fun getLocationFromList(locations: List<HotelDetailResponse.HotelData.Addresse?>?): HotelDetailResponse.HotelData.Addresse? {
    locations?.forEach { location ->
        if(location?.addressLine1.isNullOrEmpty()
            .not()){
            return location
        }else if(location?.addressLine2.isNullOrEmpty()
                .not()){
            return location
        }else if (location?.postalCode.isNullOrEmpty()
                .not()){
            return location
        }
    }
    return null
}

/**
 * Groups facilities by propertyGroupDescription; groupBy keeps the order in which each group first
 * appears, and null facilities fall under the null key.
 */
fun distinguishAmenitiesList(facilities: List<HotelDetailResponse.HotelData.Facility?>?): Map<String?, List<HotelDetailResponse.HotelData.Facility?>> {
    var grouped: Map<String?, List<HotelDetailResponse.HotelData.Facility?>> = emptyMap()
    facilities?.let {
        grouped = it.groupBy(
            keySelector = { facility ->
                facility?.propertyGroupDescription
            }
        )
        // Logs the grouped map as JSON through AppLogger each time a non-null list is grouped.
        AppLogger.log(" GROUPED FACILITY = ${GsonUtils.toString(grouped)}")
    }
    return grouped
}

// Users in Nepal ("NP") are priced in NPR, everyone else in the default currency.
fun getTheLowestRoomPrice(screenState: HotelDetailsVM.State, userCountry: String): Double? {
    // Flattens the rooms of every property, then keeps only rooms that carry a payment in the
    // user's currency.
    val thePrices =
        (screenState.hotelDetailResponse.value)?.inventoryData?.properties?.flatMap {
            it?.rooms ?: emptyList()
        }?.filter {
            if (userCountry != "NP")
                it?.totalPayment != null
            else {
                it?.totalPaymentNpr != null
            }
        }
    // Picks the room with the smallest inclusive amount. Example for a non-NP user: rooms at 80.0
    // and 55.5, plus one without totalPayment, leave two candidates, and 55.5 is returned.
    val lower = thePrices?.minByOrNull { room ->
        if (userCountry != "NP")
            room?.totalPayment?.inclusive ?: 0.0
        else {
            room?.totalPaymentNpr?.inclusive ?: 0.0
        }
    }
    // Returns null when there is no response or no room has a price in that currency; the price
    // bar then shows 0.0.
    return if (userCountry != "NP")
        lower?.totalPayment?.inclusive
    else {
        lower?.totalPaymentNpr?.inclusive
    }
}

/**
 * Turns each otherInfo entry into a header and message pair, appending ": " to the translated name
 * and using "" for missing details; a missing list yields an empty list.
 */
fun createHelpfulInformationList(hotelDetailResponse: HotelDetailResponse?):List<KeyValuesModel>{
    val helpfulInfo = mutableListOf<KeyValuesModel>()
    // onEach is used only to fill helpfulInfo, so its return value is not needed.
    hotelDetailResponse?.hotelData?.otherInfo?.onEach { otherInfo ->
        val model = KeyValuesModel(
            header = "${otherInfo?.propertyTranslatedName}: ",
            messages = otherInfo?.propertyDetails ?: ""
        )
        helpfulInfo.add(model)
    }
    return helpfulInfo
}

@Composable
fun ShowHotelDetailScreen() {

}

/**
 * Preview-only composable that renders ExpandableText with a long placeholder paragraph.
 */
@Preview
@Composable
fun ShowExpandableText() {
    ExpandableText(
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed non risus. Suspendisse lectus tortor, dignissim sit amet, adipiscing nec, ultricies sed, dolor. Cras elementum ultrices diam. Maecenas ligula massa, varius a, semper congue, euismod non, mi. Proin porttitor, orci nec nonummy molestie, enim est eleifend mi, non fermentum diam nisl sit amet erat. Duis semper. Duis arcu massa, scelerisque vitae, consequat in, pretium a, enim. Pellentesque congue. Ut in risus volutpat libero pharetra tempor. Cras vestibulum bibendum augue. Praesent egestas leo in pede. Praesent blandit odio eu enim. Pellentesque sed dui ut augue blandit sodales. Vestibulum ante ipsum primis in faucibus orci luctus et ultrices posuere cubilia Curae; Aliquam nibh. Mauris ac mauris sed pede pellentesque fermentum. Maecenas adipiscing ante non diam sodales hendrerit."
    )
}


/**
 * One key-value row: the header takes one third of the width and the message two thirds, through
 * weights 1 and 2, with a divider below.
 */
@Composable
fun HelpfulInformationItem(model: KeyValuesModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row {
            Text(
                text = model.header,
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                fontSize = 14.sp,
                color = colorResource(id = R.color.colorPrimary),
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                modifier = Modifier.weight(weight = 1.0f)
            )

            Text(
                text = model.messages,
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                fontSize = 14.sp,
                color = colorResource(id = R.color.textColor),
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                modifier = Modifier.weight(weight = 2.0f)
            )
        }
        // The divider is 1dp high with a primary-color background and sits 8dp under the row.
        Divider(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(color = colorResource(id = R.color.colorPrimary))
        )
    }
}

/**
 * Adds one lazy item per entry, so an empty list adds nothing, not even the title.
 */
fun LazyListScope.helpfulInformation(helpfulInfo: List<KeyValuesModel>){
    itemsIndexed(
        items = helpfulInfo,
        itemContent = { index, model ->
            // The section title is shown above the first entry only.
            if (index == 0)
                Text(
                    text = "Helpful Information",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp),
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                    textAlign = TextAlign.Start
                )
            HelpfulInformationItem(model = model)
        }
    )
}

@Composable
fun HotelToolbarItem(
    modifier: Modifier,
    onFavtClick: (Boolean) -> Unit,
    onShareClicked: (String?) -> Unit
) {

}

/**
 * Pops the current destination from the navigator's back stack.
 */
fun goBack(navigator: DestinationsNavigator) {
    navigator.popBackStack()
}

@Composable
fun ShowHotelImages(images: List<String>?) {
    Log.v("ImagesData","ShowHotelImages: ${GsonUtils.toString(images)}")

}

/**
 * Adds one lazy item per policy string, each drawn as a bullet line.
 */
fun LazyListScope.cancellationPolicy(
    cancellationPolicyList: List<String>
) {
    // The heading lives inside item 0, so it scrolls with the first entry, and an empty list
    // produces no heading.
    itemsIndexed(cancellationPolicyList) { index, item ->

        // The heading is shown once, above the first policy entry
        if (index == 0) {
            Text(
                text = stringResource(id = R.string.cancel_policy),
                modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 4.dp),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )
        }

        // BulletListItem adds its own bullet unless the policy text already contains one.
        BulletListItem(
            text = item,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }

}
