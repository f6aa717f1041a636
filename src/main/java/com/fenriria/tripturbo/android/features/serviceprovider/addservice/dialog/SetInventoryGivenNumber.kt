/*
 * Text change handler that copies each entered string into shared Compose state without parsing or
 * checking it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.runtime.MutableState

internal class SetInventoryGivenNumber(
    private val inventoryGivenNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        inventoryGivenNumber.value = text
    }
}
