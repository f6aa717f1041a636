package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.runtime.Composable

/**
 * Passes age unchanged to ChildAgeDropDownItem, with no range check here.
 */
@Composable
fun ChildAgeDropDownItemContent(age: Int) {
    ChildAgeDropDownItem(age)
}
