package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.registration.DropDownItemWithoutCode
import com.fenriria.tripturbo.android.utils.CountryData

// Drop-down row content used by the activity booking screen (country entries without dial code).
internal object ComposableSingletonsActivityBookingScreen {
    /**
     * Kept as a single value in an object, so every country row in the drop-down reuses one lambda
     * instead of creating a new one on each call.
     */
    val `lambda-1`: @Composable (CountryData) -> Unit = { countryData ->
        DropDownItemWithoutCode(countryData)
    }
}
