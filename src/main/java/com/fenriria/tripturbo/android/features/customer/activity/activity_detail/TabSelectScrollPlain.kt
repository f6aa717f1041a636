/*
 * Tab click handler that launches a coroutine in the given scope to animate the pager to the
 * stored index; invoke returns before the scroll finishes.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSelectScrollPlain(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
