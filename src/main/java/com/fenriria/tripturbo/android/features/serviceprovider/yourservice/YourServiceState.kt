/*
 * Holds the screen's observable values as state flows, starting from an empty list, null ids and
 * an empty name.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.yourservices.response.ServiceProviderServiceTypeResponse
import kotlinx.coroutines.flow.MutableStateFlow

class YourServiceState : YourServiceScreenState(), ViewState<YourServiceState> {
    /**
     * Collectors see a change only when a different list is assigned, not when this list is
     * mutated in place.
     */
    val serviceProviderList =
        MutableStateFlow<ArrayList<ServiceProviderServiceTypeResponse>>(arrayListOf())
    var singleItemId = MutableStateFlow<Int?>(null)
    var serviceAndProviderId = MutableStateFlow<Int?>(null)
    var name = MutableStateFlow("")
}
