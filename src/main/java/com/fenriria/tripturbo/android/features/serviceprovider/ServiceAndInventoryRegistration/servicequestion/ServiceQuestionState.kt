/*
 * Acts as both a service-question screen state and a ViewState of itself. It holds the question
 * list, a service-provider id and the provider as flows that start empty, zero and null.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider

import kotlinx.coroutines.flow.MutableStateFlow

class ServiceQuestionState(): ServiceQuestionScreenState(),ViewState<ServiceQuestionState> {

    val serviceQuestionAnswer:MutableStateFlow<List<ServiceQuestionList>> = MutableStateFlow(listOf())
    val serviceAndProviderId:MutableStateFlow<Long> = MutableStateFlow(0)
    val serviceProvider:MutableStateFlow<ServiceProvider?> = MutableStateFlow(null)
}
