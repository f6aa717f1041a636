/*
 * Shows the child and extra bed policy block as a lazy list item, passing the response's policy
 * object unchanged to ChildAndExtraBedPolicy.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * Child & extra bed policy block.
 */
internal class ChildAndExtraBedPolicyItem(
    private val childAndExtraBedPolicy: HotelDetailResponse.HotelData.ChildAndExtraBedPolicy,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        ChildAndExtraBedPolicy(childAndExtraBedPolicy)
    }
}
