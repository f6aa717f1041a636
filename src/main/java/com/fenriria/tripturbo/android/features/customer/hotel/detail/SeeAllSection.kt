/*
 * Lazy list item that passes SeeAllSeeLessSection the current seeAll flag and two actions sharing
 * that flag. One action sets it true and calls updateAmenities(""). The other sets it false and
 * resets index to 0.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * The see all / see less section.
 */
internal class SeeAllSection(
    private val seeAll: MutableState<Boolean>,
    private val screenModel: HotelDetailsVM,
    private val index: Ref.IntRef,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The actions are rebuilt on each recomposition, but they hold references, so they change
        // the caller's state and index.
        SeeAllSeeLessSection(
            seeAll.value,
            ToggleSeeAllAction(
                screenModel = screenModel,
                seeAll = seeAll
            ),
            CollapseSeeAllAction(
                index = index,
                seeAll = seeAll
            )
        )
    }
}
