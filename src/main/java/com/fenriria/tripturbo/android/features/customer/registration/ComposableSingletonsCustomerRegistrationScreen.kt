/*
 * Keeps one shared composable lambda that renders a CountryData through DropDownItemWithoutCode.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.utils.CountryData

object ComposableSingletonsCustomerRegistrationScreenKt {
    /**
     * Because it lives in an object, every caller shares this one lambda instance.
     */
    internal val lambda_1: @Composable (CountryData) -> Unit =
        { data -> DropDownItemWithoutCode(data) }
}
