/*
 * Text-change callback that copies the raw string into the caller's nprPrice state as given, with
 * no parsing or checks.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.runtime.MutableState

class SetNprPrice(
    private val nprPrice: MutableState<String>,
) : Function1<String, Unit> {

    override fun invoke(price: String) {
        nprPrice.value = price
    }
}
