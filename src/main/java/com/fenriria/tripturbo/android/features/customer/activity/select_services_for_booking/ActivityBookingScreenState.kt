/*
 * Holds the one-shot UI events of the activity booking screen as nullable state flows, each
 * starting as null, so a collector can react once an event object is placed into it. Each event
 * type carries a run flag alongside any data it needs.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ActivityBookingScreenState : ScreenState() {
    data class RouteToBookingScreen(val run: Boolean, val data: CheckBookingAvailabilityRequest?) :
        ScreenState()

    data class ViewTAndC(val run: Boolean) : ScreenState()
    val isRouteToActivityDetail = MutableStateFlow<RouteToBookingScreen?>(null)
    val isViewTAndC = MutableStateFlow<ViewTAndC?>(null)

    data class OpenDialogForAddPhoneNumber(val run: Boolean) : ScreenState()
    val showAddPhoneNumberDialogue = MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)

    /**
     * Only run is required; the user id, message and mobile all default to null.
     */
    data class OnShowVerificationDialog(
        val run: Boolean,
        val userId: Long? = null,
        val message:String?=null,
        val mobile:String?=null
    ) : ScreenState()
    val showVerificationDialog = MutableStateFlow<OnShowVerificationDialog?>(null)
}
