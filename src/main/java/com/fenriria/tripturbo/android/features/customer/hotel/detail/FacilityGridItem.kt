package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * One cell of the amenities/facilities grid. A missing group description falls
 * back to a single space, a missing name to an empty string.
 */
internal class FacilityGridItem(
    private val screenState: HotelDetailsVM.State,
    private val screenModel: HotelDetailsVM,
) {

    @Composable
    operator fun BoxScope.invoke(
        facility: HotelDetailResponse.HotelData.Facility?,
    ) {
        // A null facility takes both fallbacks. The description falls back to a space, not an
        // empty string, so the two defaults differ.
        val propertyGroupDescription = facility?.propertyGroupDescription ?: " "
        val propertyTranslatedName = facility?.propertyTranslatedName ?: ""
        AmenitiesAndFacilitiesItem(
            screenState,
            screenModel,
            propertyGroupDescription,
            propertyTranslatedName
        )
    }
}
