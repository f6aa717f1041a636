/*
 * Renders one promotions banner entry as a horizontal offer card, finding the entry by its index
 * in the shared list.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenriria.tripturbo.android.features.customer.home.dashboard.offer.OfferItem
import com.fenriria.tripturbo.shared.dto.customer.Offer

internal class PromotionsBannerItemContent(private val items: List<Any?>, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry in items must be a non-null Offer, or this cast throws while the item is
        // composed.
        OfferItem(offer = items[index] as Offer, isHorizontal = true, context = context)
    }
}
