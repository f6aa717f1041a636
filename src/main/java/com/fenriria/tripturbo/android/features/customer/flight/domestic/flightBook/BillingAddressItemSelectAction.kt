/*
 * Handles a tap on one dropdown entry by collapsing the menu and then passing the bound address to
 * the selection callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

private class BillingAddressItemSelectAction(
    private val onSelectItem: (BillingAddress) -> Unit,
    private val address: BillingAddress,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The menu is collapsed first, so it stays closed even if onSelectItem throws.
        expandedState.value = false
        onSelectItem(address)
    }

}
