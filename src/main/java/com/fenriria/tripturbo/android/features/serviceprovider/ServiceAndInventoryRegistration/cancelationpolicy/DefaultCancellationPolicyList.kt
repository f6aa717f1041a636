/*
 * Holds one cancellation-policy row as separate MutableStateFlow fields, so each value can be
 * collected or updated on its own; the two ids start null and most text fields start empty.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy

import kotlinx.coroutines.flow.MutableStateFlow

class DefaultCancellationPolicyList {

    var id: MutableStateFlow<Int?> = MutableStateFlow(null)
    var ofServiceAndProvider: MutableStateFlow<Int?> = MutableStateFlow(null)
    var refundPercentage: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Starts at the literal "Select One" rather than an empty string, unlike the other text
     * fields.
     */
    var timeUnit: MutableStateFlow<String> = MutableStateFlow("Select One")
    var cancellationEligibleTime: MutableStateFlow<String> = MutableStateFlow("")
    var detailText: MutableStateFlow<String> = MutableStateFlow("")
}
