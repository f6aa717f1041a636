/*
 * Concrete registration state: form fields as string flows starting empty, plus the user id and
 * terms acceptance, on top of the inherited dialog flows.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import com.fenriria.tripturbo.android.framework.ViewState

import kotlinx.coroutines.flow.MutableStateFlow

class CustomerRegistrationState():
    CustomerRegistrationScreenState(),
    ViewState<CustomerRegistrationState> {
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val password = MutableStateFlow("")
    val confirmPassword = MutableStateFlow("")
    val mobileNumber = MutableStateFlow("")
    val email = MutableStateFlow("")
    /**
     * Unlike the other text fields, country starts prefilled rather than empty.
     */
    val country = MutableStateFlow("Nepal")
    val userId= MutableStateFlow(0L)
    val isAcceptTermsAndCondition=MutableStateFlow(false)
}
