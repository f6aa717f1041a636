/*
 * Builds the overview tab of a customer activity detail screen in Jetpack Compose from the service
 * detail held in the screen state. TabContentOverviewScreen collects serviceDetail and renders
 * nothing until it holds a non-null value. It then shows an image slider, the name, provider,
 * rating and address, and passes the same state lambda to DescriptionCompo and LocationCompo for
 * the description, schedule, map and highlights. LocationCompo calls AddLocationOnMap, which
 * places one osmdroid marker on the map that MapScreen supplies. Each composable reads
 * serviceDetail again from the lambda instead of receiving the detail object as a parameter.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.overview

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.ireward.htmlcompose.HtmlText
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.component.ImageSlider
import com.fenriria.tripturbo.android.component.RatingBar
import com.fenriria.tripturbo.android.features.common.MapScreen
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.ICustomerActivityDetailVm
import com.fenriria.tripturbo.android.utils.HelperUtils
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

/**
 * Takes the state as a lambda, so each read happens inside the composable that uses it. The
 * context is only forwarded, through LocationCompo, to AddLocationOnMap, where it loads the marker
 * icon.
 */
@Composable
fun TabContentOverviewScreen(
    uiState:  () -> CustomerActivityDetailState,
    context: Context,
    composeViewModel : ICustomerActivityDetailVm
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Everything below sits inside this let. While the collected value is still its null
        // initial value, the column stays empty, and inside the let the parameter it is the
        // non-null detail.
        uiState().serviceDetail.collectAsState(null).value?.let {
            // Gathers image URLs and skips both a null images list and entries whose image is
            // null. For example, three entries where the middle image is null give a list of two
            // URLs.
            val listImages = ArrayList<String>()
            it.images?.forEach {
                it.image?.let {
                    listImages.add(it)
                }
            }
            // The slider is left out, rather than shown empty, when no entry had a URL.
            if(listImages.isNotEmpty()){
                ImageSlider(height = 200.dp, urls = listImages)
            }
            CommonCard(Modifier, 0.dp, 0.dp, 0.dp, 0.dp){
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                ) {
                    // This inner column adds 8.dp padding around the title block only; the divider
                    // and the sections below set their own padding.
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                        modifier = Modifier.padding(8.dp)
                    ) {
                        // The title and provider lines collect serviceDetail again instead of
                        // using the detail from the enclosing let.
                        val ofService = "Activity - ${uiState().serviceDetail.collectAsState(null).value?.ofService}"
                        Text(modifier = Modifier.padding(start = 2.dp,top = 4.dp), text = ofService, color = colorResource(R.color.colorPrimary),fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.poppins_semibold)))
                        val ofServiceProvider = "by ${uiState().serviceDetail.collectAsState(null).value?.serviceProvider}"
                        Text(modifier = Modifier.padding(start = 2.dp,top = 4.dp), text = ofServiceProvider, color = colorResource(R.color.black))
                        // A null totReviews counts as zero. A count of 0 shows the not-rated text
                        // instead of a rating row.
                        if ((uiState().serviceDetail.value?.totReviews ?: 0) > 0) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A missing avgRating is drawn as 0.0 stars.
                                RatingBar(modifier = Modifier.height(20.dp).padding(start = 0.dp),
                                    rating = uiState().serviceDetail.collectAsState(null).value?.avgRating ?: 0.0
                                )
                                // The !! relies on the guard above having found totReviews greater
                                // than zero, which rules out null. This text shows the bare count
                                // and the next one repeats it in parentheses, so 12 reviews appear
                                // as 12 followed by (12 Reviews).
                                Text(
                                    modifier = Modifier
                                        .padding(start = 8.dp, top = 2.dp),
                                    text = "${uiState().serviceDetail.value?.totReviews!!}",
                                    color = colorResource(R.color.colorPrimary),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(Font(R.font.roboto)),
                                    textAlign = TextAlign.Center,
                                )
                                Text(
                                    modifier = Modifier
                                        .padding(start = 8.dp, top = 2.dp),
                                    text = "(${uiState().serviceDetail.value?.totReviews!!} Reviews)",
                                    color = Color.Blue,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Start
                                )
                            }
                        }else{
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart){
                                Text(
                                    text = stringResource(id = R.string.not_rated_yet),
                                    color = colorResource(R.color.colorPrimary),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                                )
                            }
                        }

                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Filled.LocationOn,
                                contentDescription = "Location_Icon",
                                modifier = Modifier.size(20.dp)
                            )
                            // A null address leaves an empty text beside the pin icon rather than
                            // hiding the row.
                            Text(
                                modifier = Modifier
                                    .padding(start = 4.dp, top = 2.dp),
                                text = uiState().serviceDetail.collectAsState(null).value?.address?:"",
                                color = colorResource(R.color.gray),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily(Font(R.font.poppins_semibold))
                            )
                        }
                    }

                    // A 10.dp tall divider separates the header block from the description and
                    // location sections.
                    HorizontalLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp),
                        color = colorResource(R.color.horizontal_line)
                    )
                    // The description is placed before the location sections, and each reads
                    // serviceDetail itself through the lambda.
                    DescriptionCompo(uiState)
                    LocationCompo(uiState, context)
                }
            }
        }
    }
}

/**
 * Draws a 150.dp tall map through MapScreen and configures the map that MapScreen hands to the
 * lambda: one marker at the given coordinates, then a tap overlay. The ofService text serves as
 * both the marker title and its snippet.
 */
@Composable
fun AddLocationOnMap(latitude: Double, longtitude: Double, ofService: String?,context: Context) {
    MapScreen(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
    ) { map ->
        val startMarker = Marker(map)
        // Anchoring at the horizontal center and the bottom puts the tip of the pin icon on the
        // coordinate instead of the icon's middle.
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        startMarker.setPosition(GeoPoint(latitude, longtitude))
        // The drawable is loaded with the passed context, which is why the screen passes a Context
        // down to this composable.
        startMarker.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_location))
        startMarker.setTitle(ofService)
        startMarker.setSnippet(ofService)
        map.overlays.add(startMarker)
        // animateTo centers the view on the marker, and invalidate asks the map to redraw with the
        // new overlay.
        map.controller.animateTo(startMarker.position)
        map.invalidate()

        val mapEventsReceiver: MapEventsReceiver = object : MapEventsReceiver {
            // Returning true marks a confirmed single tap as handled.
            override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                setIncidentLocation(p)
                return true
            }

            private fun setIncidentLocation(p: GeoPoint) {
            }

            // Returning false leaves long presses unhandled, so other overlays or the map can
            // still receive them.
            override fun longPressHelper(p: GeoPoint): Boolean {
                return false
            }
        }

        val mapEventsOverlay = MapEventsOverlay(mapEventsReceiver)
        // Inserting at index 0 instead of appending places the events overlay before the marker in
        // the overlay list. osmdroid draws overlays in list order and offers touch events starting
        // from the end of the list, so the marker is offered taps before this overlay.
        map.overlays.add(0, mapEventsOverlay)
    }
}

@Composable
fun DescriptionCompo(uiState: () -> CustomerActivityDetailState) {

    // serviceProviderDetail is converted with toString and passed to HtmlText below, so it is
    // rendered as HTML markup rather than as plain text.
    val description = uiState().serviceDetail.collectAsState(null).value?.serviceProviderDetail.toString()

    Column(
        horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            text = stringResource(id = R.string.description),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        HtmlText(text = description)

        // The label and the schedule share one Text. The label is in a bold 16.sp span and the
        // schedule follows in a 14.sp span after two spaces, e.g. Opening Time:  9 AM - 5 PM.
        val textActiveHours = buildAnnotatedString {
            withStyle(style = SpanStyle(fontSize = 16.sp, color = colorResource(id = R.color.black), fontWeight = FontWeight.Bold)) {
                append("Opening Time:")
            }
            withStyle(style = SpanStyle(fontSize = 14.sp)) {
                val activeHours=uiState().serviceDetail.collectAsState(null).value?.spSchedule
                append("  $activeHours")
            }
        }
        Text(modifier=Modifier
            .fillMaxWidth()
            .padding(top = 2.dp), text = textActiveHours)
    }
}


/**
 * Renders two independent optional sections below the description: the map when both coordinates
 * exist, and the highlights when serviceHighlights is non-null. Either section can appear without
 * the other.
 */
@Composable
fun LocationCompo(uiState:() -> CustomerActivityDetailState, context: Context) {
    // Both latitude and longtitude must be non-null, and the !! reads in the AddLocationOnMap call
    // below rely on this check.
    if(uiState().serviceDetail.collectAsState(null).value?.latitude!=null && uiState().serviceDetail.collectAsState(null).value?.longtitude!=null){
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(8.dp)) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp, horizontal = 4.dp),
                text = stringResource(id = R.string.location),
                color = colorResource(R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Bounds the map to a 150.dp box, the same height AddLocationOnMap gives it, and clips
            // that box to an 8.dp rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(8.dp)
                    )
                    .height(150.dp)
                    .clickable {
                    }, contentAlignment = Alignment.TopStart
            ) {
                AddLocationOnMap(
                    latitude =uiState().serviceDetail.value?.latitude!!,
                    longtitude = uiState().serviceDetail.value?.longtitude!!,
                    ofService = uiState().serviceDetail.collectAsState(null).value?.ofService,
                    context = context
                )
            }
        }
    }

    if(uiState().serviceDetail.collectAsState(null).value?.serviceHighlights!=null){
        // HelperUtils turns the HTML highlights into plain text. Unlike the description, they are
        // then shown in an ordinary justified Text without markup rendering.
        val utils = HelperUtils()
        val serviceHighlights=uiState().serviceDetail.collectAsState(null).value?.serviceHighlights.toString()
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(8.dp)) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                text = stringResource(id = R.string.trip_highlight),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = utils.convertHtmlTextToString(serviceHighlights),
                color = colorResource(R.color.black),
                fontSize = 14.sp,
                textAlign = TextAlign.Justify)
        }
    }
}
