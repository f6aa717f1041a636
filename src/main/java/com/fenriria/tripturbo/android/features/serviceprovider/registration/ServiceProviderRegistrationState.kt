package com.fenriria.tripturbo.android.features.serviceprovider.registration

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ViewState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *
 * This class specifies the states for the service provider registration screen
 *
 * */
class ServiceProviderRegistrationState : ServiceProviderRegistrationScreenState(),
    ViewState<ServiceProviderRegistrationState> {

    /**
     * Every field is a MutableStateFlow so the UI can observe the latest value; text inputs start
     * empty.
     */
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val password = MutableStateFlow("")
    val confirmPassword = MutableStateFlow("")
    val mobileNumber = MutableStateFlow("")
    val email = MutableStateFlow("")
    val country = MutableStateFlow("Nepal")//Nepal is Selected by default
    /**
     * Holds 0 until a real user id is assigned.
     */
    val userId = MutableStateFlow(0L)

    val tole = MutableStateFlow("")


    //To Capture any of Success, Error or Loading Situations Whlie ViewModel is communicating Data with UI
    val verificationScreenState = MutableStateFlow<ScreenState>(ScreenState.EMPTY)

}
