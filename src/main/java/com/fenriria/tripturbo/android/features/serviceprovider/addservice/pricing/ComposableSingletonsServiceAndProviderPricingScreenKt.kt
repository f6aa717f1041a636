package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.common.NoDataFound

/**
 * The object holds one shared lambda; reassigning the var changes it for every caller.
 */
internal object ComposableSingletonsServiceAndProviderPricingScreenKt {

    // Placeholder shown when there is no pricing data
    var `lambda-1`: @Composable () -> Unit = {
        NoDataFound("No Price Detail")
    }
}
