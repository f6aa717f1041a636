package com.fenriria.tripturbo.android.features.customer.hotel.detail

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ExpandableText
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.KeyValuesModel
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse.InventoryData.Property.Room
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@SuppressLint("PrivateResource")
@Composable
@Destination
fun HotelDetail(
    detailArg: HotelDetailArg,
    destinationsNavigator: DestinationsNavigator
) {
    // All screen logic for this destination runs in hotelDetailScreenHandler.
    destinationsNavigator.hotelDetailScreenHandler(detailArg)
}

fun splitSeparaotors(text: String): MutableList<String> {
    val newlist = mutableListOf<String>()
    // Splits on the raw markup before decoding, so every "." or "!" breaks a piece. Blank pieces
    // are dropped but surrounding spaces stay: "Free WiFi. Pool!" gives "Free WiFi" and " Pool".
    val amenitiesTemp = text.split(".", "!").filter {
        it.isNotBlank()
    }
    amenitiesTemp.forEach {
        newlist.add(HtmlCompat.fromHtml(it, FROM_HTML_MODE_LEGACY).toString())
    }
    return newlist
}

fun splitText(text:String,separators:List<String>,htmlMode:Int):List<String>{
    val newlist = mutableListOf<String>()
    // Same as splitSeparaotors, but with caller-chosen separators and HTML mode.
    val amenitiesTemp = text.split(*separators.toTypedArray()).filter {
        it.isNotBlank()
    }
    amenitiesTemp.forEach {
        newlist.add(HtmlCompat.fromHtml(it, htmlMode).toString())
    }
    return newlist
}

private fun getPopularAmenitiesList(screenState: HotelDetailsVM.State): List<Room.Benefit>? {
    // Takes benefits from the first room of each property only. Null properties and properties
    // without rooms add nothing.
    return (screenState.hotelDetailResponse.value)?.inventoryData?.properties?.flatMap {
        it?.rooms?.firstOrNull()?.benefits ?: emptyList()
    }
}

private fun fetchImages(imagesList: List<HotelDetailResponse.HotelData.Image?>?): List<String>? {
    // Drops null images and images without a url.
    return imagesList?.mapNotNull { it?.url }
}

fun getLocationFromList(locations: List<HotelDetailResponse.HotelData.Addresse?>?): HotelDetailResponse.HotelData.Addresse? {
    // Returns the first address in list order that has addressLine1, addressLine2 or postalCode
    // filled in. Returns null when the list is null or no entry has any of them.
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

fun distinguishAmenitiesList(facilities: List<HotelDetailResponse.HotelData.Facility?>?): Map<String?, List<HotelDetailResponse.HotelData.Facility?>> {
    var grouped: Map<String?, List<HotelDetailResponse.HotelData.Facility?>> = emptyMap()
    facilities?.let {
        // A null facility, or one without a group description, lands under the null key.
        grouped = it.groupBy(
            keySelector = { facility ->
                facility?.propertyGroupDescription
            }
        )
        AppLogger.log(" GROUPED FACILITY = ${GsonUtils.toString(grouped)}")
    }
    // Empty when facilities is null.
    return grouped
}

// Users in Nepal ("NP") are priced in NPR, everyone else in the default currency.
fun getTheLowestRoomPrice(screenState: HotelDetailsVM.State, userCountry: String): Double? {
    // Only rooms carrying a price for the user's region are kept, so a property with no priced
    // rooms adds nothing, and the result is null when no room has a price.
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
    // Picks the cheapest room by inclusive price: rooms at 120.0 and 95.5 give 95.5. A room whose
    // price object has no inclusive value counts as 0.0 here.
    val lower = thePrices?.minByOrNull { room ->
        if (userCountry != "NP")
            room?.totalPayment?.inclusive ?: 0.0
        else {
            room?.totalPaymentNpr?.inclusive ?: 0.0
        }
    }
    return if (userCountry != "NP")
        lower?.totalPayment?.inclusive
    else {
        lower?.totalPaymentNpr?.inclusive
    }
}

fun createHelpfulInformationList(hotelDetailResponse: HotelDetailResponse?):List<KeyValuesModel>{
    val helpfulInfo = mutableListOf<KeyValuesModel>()
    hotelDetailResponse?.hotelData?.otherInfo?.onEach { otherInfo ->
        val model = KeyValuesModel(
            header = "${otherInfo?.propertyTranslatedName}: ",
            messages = otherInfo?.propertyDetails ?: ""
        )
        helpfulInfo.add(model)
    }
    // Empty when the response has no other info, in which case helpfulInformation shows nothing,
    // not even its title.
    return helpfulInfo
}

@Composable
fun ShowHotelDetailScreen() {

}

@Preview
@Composable
fun ShowExpandableText() {
    ExpandableText(
        description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed non risus. Suspendisse lectus tortor, dignissim sit amet, adipiscing nec, ultricies sed, dolor. Cras elementum ultrices diam. Maecenas ligula massa, varius a, semper congue, euismod non, mi. Proin porttitor, orci nec nonummy molestie, enim est eleifend mi, non fermentum diam nisl sit amet erat. Duis semper. Duis arcu massa, scelerisque vitae, consequat in, pretium a, enim. Pellentesque congue. Ut in risus volutpat libero pharetra tempor. Cras vestibulum bibendum augue. Praesent egestas leo in pede. Praesent blandit odio eu enim. Pellentesque sed dui ut augue blandit sodales. Vestibulum ante ipsum primis in faucibus orci luctus et ultrices posuere cubilia Curae; Aliquam nibh. Mauris ac mauris sed pede pellentesque fermentum. Maecenas adipiscing ante non diam sodales hendrerit."
    )
}


@Composable
fun HelpfulInformationItem(model: KeyValuesModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The 1:2 weights give the header a third of the row and the message two thirds.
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
        Divider(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(color = colorResource(id = R.color.colorPrimary))
        )
    }
}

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

fun goBack(navigator: DestinationsNavigator) {
    navigator.popBackStack()
}

@Composable
fun ShowHotelImages(images: List<String>?) {
    Log.v("ImagesData","ShowHotelImages: ${GsonUtils.toString(images)}")

}
