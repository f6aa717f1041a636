/*
 * Adapts screen events to the login view model. Most handlers launch a coroutine in the view
 * model's scope and forward their arguments to a method on vm, so the caller returns at once and
 * the work is cancelled when the view model is cleared. Validation is the exception: it runs
 * synchronously, writing an error into the shared state and handing that state back to setState.
 */
package com.fenriria.tripturbo.android.features.login

import androidx.lifecycle.viewModelScope
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class LoginScreenVMEvents(private val vm: LoginScreenVM) : ILoginVM {
    override fun eventLogin(request: LogInRequest) {
        AppLogger.log("clicked Login in view Model")
        // The log call runs before launching, so it fires even if the login itself later fails.
        vm.viewModelScope.launch { vm.eventLogin(request) }
    }

    override fun eventFacebookLogin(request: FacebookLoginRequest) {
        vm.viewModelScope.launch { vm.eventFacebookLogin(request) }
    }

    override fun eventGoogleLogin(request: GoogleLoginRequest) {
        vm.viewModelScope.launch { vm.eventGoogleLogin(request) }
    }

    override fun eventValidation(errorMessage: String) {
        // Passing true with the message flags the screen as errored; the same state object, not a
        // copy, is then given to setState.
        vm.state.isError.value = ScreenState.ERROR(true, errorMessage)
        vm.setState(vm.state)
    }

    override fun eventOnAddMobileNumber(phone: String,country:String) {
        vm.viewModelScope.launch {
            vm.eventOnAddMobileNumber(phone,country)
        }
    }

    override fun eventSendOTPVerification(userId: Long, otpCode: String) {
        vm.viewModelScope.launch { vm.sendOTPVerficationRequest(userId, otpCode) }
    }

    override fun eventOnReSendOTPVerification(userId: Long) {
        vm.viewModelScope.launch { vm.eventOnReSendOTPVerification(userId) }
    }

    override fun eventOnReSendActivationLink() {
        vm.viewModelScope.launch { vm.eventOnReSendActivationLink() }
    }

    override fun eventOnForgotPassword(mobileNumber: String) {
        vm.viewModelScope.launch { vm.eventOnForgotPassword(mobileNumber) }
    }

    override fun eventOnAddPhoneNumberForSocialLogin(mobileNumber: String) {
        vm.viewModelScope.launch { vm.eventOnAddPhoneNumberForSocialLogin(mobileNumber) }
    }

    override fun eventOnSendEmailVerifiedRequest() {
        vm.viewModelScope.launch { vm.eventOnSendEmailVerifiedRequest() }
    }
}
