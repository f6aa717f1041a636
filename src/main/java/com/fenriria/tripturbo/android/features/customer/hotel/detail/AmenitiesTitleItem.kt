/*
 * Draws one facilities group's heading as a lazy list item, and tells HotelDetailsVM about that
 * group's key. Whether anything is drawn depends on the amenitiesTitle passed in. If it matches
 * the entry's key, the item stays empty.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Per-group amenities section title. Shows the group name only when it differs
 * from the current amenities title, then records it as the current title.
 */
internal class AmenitiesTitleItem(
    private val amenitiesTitle: String?,
    private val facilitiesList: Map.Entry<String?, List<HotelDetailResponse.HotelData.Facility?>>,
    private val screenModel: HotelDetailsVM,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A null key becomes the string "null" here. It is compared as that text, while the
        // heading shows an empty string. For example, title "Pool" with key "Pool" draws nothing,
        // and key "Parking" draws the heading.
        if (amenitiesTitle != facilitiesList.key.toString()) {
            Text(
                text = facilitiesList.key ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 6.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )
            // This only runs in the branch that drew the heading, and during composition. It
            // passes the same toString form used in the comparison, so a null key goes in as
            // "null".
            screenModel.updateAmenities(facilitiesList.key.toString())
        }
    }
}
