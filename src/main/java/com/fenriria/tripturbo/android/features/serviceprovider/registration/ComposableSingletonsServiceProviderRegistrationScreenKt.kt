package com.fenriria.tripturbo.android.features.serviceprovider.registration

import androidx.compose.runtime.Composable

import com.fenriria.tripturbo.android.features.customer.registration.DropDownItemWithoutCode
import com.fenriria.tripturbo.android.utils.CountryData

// Shared composable that renders a country entry in the dropdown without its dialing code
internal object ComposableSingletonsServiceProviderRegistrationScreenKt {
    /**
     * Kept as one shared instance, so callers pass the same lambda instead of a new one on every
     * recomposition.
     */
    internal val lambda_1: @Composable (CountryData) -> Unit = { data ->
        DropDownItemWithoutCode(data)
    }
}
