package com.fenriria.tripturbo.android.features.customer.offer

object OfferDetailScreen {
    /**
     * Intent extra keys read by OfferDetailActivity. Senders must use these exact keys.
     */
    const val OFFER_ITEM = "OFFER_ITEM"

    const val BUMPER_OFFER_ITEM = "BUMPER_OFFER_ITEM"
    const val OFFER_TYPE_FLIGHT = "flight"
    const val OFFER_TYPE_ACTIVITY = "activity"


}
