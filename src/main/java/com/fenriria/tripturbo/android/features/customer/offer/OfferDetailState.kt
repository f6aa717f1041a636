/*
 * Holds the offer-detail screen's observable data: the fetched offer, null until a successful
 * fetch, and a no-data flag, alongside inherited loading and error flows.
 */
package com.fenriria.tripturbo.android.features.customer.offer

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.Offer
import kotlinx.coroutines.flow.MutableStateFlow

class OfferDetailState : OfferDetailStateScreenState(),
    ViewState<OfferDetailState> {

    val offerDetail: MutableStateFlow<Offer?> = MutableStateFlow(null)
    val noDataFound: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
