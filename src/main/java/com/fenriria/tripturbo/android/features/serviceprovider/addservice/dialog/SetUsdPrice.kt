/*
 * Text-change callback that copies the raw string into the caller's usdPrice state as given, with
 * no parsing or checks.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.runtime.MutableState

class SetUsdPrice(
    private val usdPrice: MutableState<String>,
) : Function1<String, Unit> {

    override fun invoke(actNumber: String) {
        usdPrice.value = actNumber
    }
}
