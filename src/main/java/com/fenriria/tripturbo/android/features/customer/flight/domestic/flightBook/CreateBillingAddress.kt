/*
 * Shows loading, builds a BillingAddress from the billing name, address and PAN/VAT values in
 * state, and passes it to sendCreateBillingAddressList.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

internal suspend fun DomesticFlightBookVM.createBillingAddress() {
    state.isLoading.value = ScreenState.LOADING(run = true)
    val name: String? = state.billingName.value
    val address = state.billingAddress.value
    // An empty or non-numeric PAN/VAT becomes null: "12a" gives null, and "0123" gives 123.
    val panVat: Long? = if(state.panVat.value?.isNotEmpty() == true){
        state.panVat.value
    }else{
        null
    }?.toLongOrNull()
    val model = BillingAddress(
        address = address,
        name = name,
        panOrVatNum = panVat
    )
    sendCreateBillingAddressList(billingAddress = model)

}
