package com.fenriria.tripturbo.android.features.common

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.registration.DropDownItemWithoutCode
import com.fenriria.tripturbo.android.utils.CountryData

@Suppress("TestFunctionName")
internal object ComposableSingletons {

    /**
     * Holds one shared lambda instance, created once, so callers reuse it instead of building a
     * new lambda on each use.
     */
    object PhoneVerificationDialogLambdas {
        // Drop-down row for a country entry, shown without its dialling code
        internal val lambda_1: @Composable (CountryData) -> Unit = { countryData ->
            DropDownItemWithoutCode(countryData)
        }
    }
}
