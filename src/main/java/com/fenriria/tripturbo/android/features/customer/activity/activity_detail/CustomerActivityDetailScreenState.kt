/*
 * Holds the activity detail screen's observable UI state: a general screen-state flow starting at
 * EMPTY, and two nullable flows that request the price-detail or rating dialog.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse

import kotlinx.coroutines.flow.MutableStateFlow

sealed class CustomerActivityDetailScreenState : ScreenState() {
    val screenState = MutableStateFlow<ScreenState>(ScreenState.EMPTY)
    /**
     * Null means no price dialog is requested; when set, its data may still be null.
     */
    val isShowPriceDetailDialog = MutableStateFlow<ShowPriceDetailDialog?>(null)
    val isShowRatingAndReviewDialog = MutableStateFlow<ShowRatingAndReviewDialog?>(null)
    data class ShowPriceDetailDialog(val run: Boolean, val data: ServicePriceResponse?): ScreenState()
    data class ShowRatingAndReviewDialog(val run: Boolean): ScreenState()
}
