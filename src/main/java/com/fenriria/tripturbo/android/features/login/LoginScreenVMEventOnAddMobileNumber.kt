/*
 * Sets loading, publishes the state again, then sends phone, country and the stored user guid.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.android.framework.ScreenState

internal suspend fun LoginScreenVM.eventOnAddMobileNumber(phone: String, country: String) =
    state.run {
        isLoading.value = ScreenState.LOADING(true)
        // Reassign the state so the loading change is published
        this@eventOnAddMobileNumber.setState(this)
        // The guid argument throws if userDetail or its guid is null, and loading stays set.
        sendAddPhoneNumberAndCountryRequest(
            phone,
            userDetail.value?.guid!!,
            country
        )
    }
