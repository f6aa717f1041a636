/*
 * Renders one billing address as grey text inside a Row, showing the name and the PAN/VAT number
 * separated by a space.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

@Composable
internal fun RowScope.BillingAddressItemLabel(label: BillingAddress) {
    // A null panOrVatNum becomes an empty string, so the name is shown with a trailing space.
    Text(
        text = label.name + " " + (label.panOrVatNum ?: ""),
        color = colorResource(id = R.color.md_grey_500),
    )
}
