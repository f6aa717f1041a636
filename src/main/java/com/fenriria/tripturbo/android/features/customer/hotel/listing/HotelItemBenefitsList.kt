/*
 * Fills a lazy list with four fixed benefit rows built from one room's flags, each drawn by
 * HotelItemBenefitsItemContent.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse

internal class HotelItemBenefitsList(
  private val room: HotelListResponse.Result.InventoryData.Room,
) : Function1<LazyListScope, Unit> {
    final override fun invoke(scope: LazyListScope) {
        // Non-Refundable is true only when freeCancellation is exactly false, so a null
        // freeCancellation leaves both cancellation rows marked not included.
        val items: List<Pair<String, Boolean?>> =
                listOf<Pair<String, Boolean?>>(
            "Free WiFi" to room.freeWifi,
            "Free Cancellation" to room.freeCancellation,
            "Non-Refundable" to (room.freeCancellation == false),
            "Breakfast included" to room.freeBreakfast,
            )
        val contentType: Function1<Any?, Any?> = HotelItemBenefitsDefaultContentType
        // No key is passed, so rows are identified by position, and every row gets the same null
        // content type.
        scope.items(
            items.size,
            null,
            HotelItemBenefitsContentTypeWrapper(contentType, items),
            composableLambdaInstance(-632812321, true, HotelItemBenefitsItemContent(items)),
        )
    }
}
