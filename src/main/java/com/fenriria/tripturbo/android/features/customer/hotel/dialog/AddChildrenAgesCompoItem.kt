/*
 * Draws one child-age dropdown inside a lazy list item by handing the item's position and the view
 * model to ChildrenAgeDropDownCompo.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class AddChildrenAgesCompoItem(private val searchHotelVm: SearchHotelVM) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        with(itemScope) {
            // The lazy list index starts at zero but the dropdown gets a number starting at one,
            // so item 0 becomes child 1.
            ChildrenAgeDropDownCompo(
                index = index + 1,
                searchHotelVm = searchHotelVm,
            )
        }
    }
}
