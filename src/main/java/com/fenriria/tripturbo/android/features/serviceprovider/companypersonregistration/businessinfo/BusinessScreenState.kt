/*
 * Exposes business-info screen navigation events as nullable state flows that start at null and
 * carry a run flag.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.serviceprovider.SharedBusinessInfoAndContactPersonRequest
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The nested event classes extend ScreenState directly, so they are not subtypes of this sealed
 * class.
 */
sealed class BusinessScreenState : ScreenState(), Serializable {
    data class GotoBusinessDocumentActivity(
        val run: Boolean,
        val request: SharedBusinessInfoAndContactPersonRequest? = null,
    ) : ScreenState()

    /**
     * These flows are instance members, so each BusinessScreenState object has its own separate
     * set.
     */
    val routeBusinessDocumentActivity = MutableStateFlow<GotoBusinessDocumentActivity?>(null)


    data class OpenMapPickerDialog(
        val run: Boolean
    ) : ScreenState()

    val isOpenMapPickerDialog = MutableStateFlow<OpenMapPickerDialog?>(null)

    data class GoToPaymentActivity(
        val run: Boolean
    ) : ScreenState()

    val routeToPayment = MutableStateFlow<GoToPaymentActivity?>(null)
}
