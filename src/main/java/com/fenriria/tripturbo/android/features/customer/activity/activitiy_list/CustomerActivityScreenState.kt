/*
 * Declares the sealed base state for the activity list screen. Its flows carry requests to open
 * the city activity screen, open an activity's detail or show the filter dialog, plus the chosen
 * category. Each request is wrapped in a small ScreenState data class.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import kotlinx.coroutines.flow.MutableStateFlow

sealed class CustomerActivityScreenState : ScreenState() {
    data class onCategoryClicked(
        val isSelected: Boolean = false, val categoryId: Int = -1
    ) : ScreenState()

    val routeToCityActivity = MutableStateFlow<gotocityActivity?>(null)

    val isRouteToActivityDetail = MutableStateFlow<RouteToActivityDetail?>(null)

    val showActivityFilterDialogue = MutableStateFlow<PickActivityFilterDialogue?>(null)

    /**
     * Starts with an unselected entry whose categoryId is -1 rather than null, so collectors get a
     * value before any click.
     */
    val categoryItem = MutableStateFlow<onCategoryClicked?>(onCategoryClicked())

    data class RouteToActivityDetail(
        val run: Boolean, val data: PagingTrackedActivities.Results.TTActivity?
    ) : ScreenState()

    data class gotocityActivity(val run: Boolean) : ScreenState()

    data class PickActivityFilterDialogue(val run: Boolean) : ScreenState()


}
