/*
 * Holds the cancellation screen's state as one MutableStateFlow per field, so each value can be
 * observed and updated on its own. The class is both a CancellationScreenState and its own
 * ViewState. The nested GoToServiceQuestion is held in routeToServiceQuestion, which stays null
 * until it is set.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse
import kotlinx.coroutines.flow.MutableStateFlow

class CancellationState : CancellationScreenState(), ViewState<CancellationState> {
    /**
     * Stays 0L until an id is written, which matches the activity's fallback for a missing intent
     * extra.
     */
    val serviceAndProviderId:MutableStateFlow<Long> =MutableStateFlow(0L)

    val cancellationPolicy:MutableStateFlow<CancellationPolicyResponse?> =  MutableStateFlow(null)

    val cancellationPolicyList:MutableStateFlow<List<DefaultCancellationPolicyList>> =  MutableStateFlow(emptyList())

    val  cancellationPolicyDetailTexts:MutableStateFlow<List<DefaultCancellationPolicyList>> =  MutableStateFlow(emptyList())

    val cancelRecommendedPolicy:MutableStateFlow<Boolean> =  MutableStateFlow(true)

    val maxTimeCancel:MutableStateFlow<String> =  MutableStateFlow("")

    val timeRate:MutableStateFlow<String> =  MutableStateFlow("")

    val waiveCancellationPolicy:MutableStateFlow<Boolean> =  MutableStateFlow(false)

    /**
     * The deduction flows are nullable but start as empty strings, so readers must handle both
     * null and empty values.
     */
    val deductionRate:MutableStateFlow<String?> =MutableStateFlow("")

    val deductionTime:MutableStateFlow<String?> = MutableStateFlow("")

    val deductionTimeRate:MutableStateFlow<String?> =MutableStateFlow("")

    val routeToServiceQuestion:MutableStateFlow<GoToServiceQuestion?> = MutableStateFlow(null)



    data class GoToServiceQuestion(val run: Boolean) : ScreenState()
}
