/*
 * Login screen events are held as MutableStateFlow fields on each instance, and every flow starts
 * at null until a value is posted. Each flow is typed by its own nested data class, and each of
 * those carries a run flag. Some also carry user id, message, mobile number or a server response.
 * The nested event classes extend ScreenState directly, not LoginScreenState.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow

sealed class LoginScreenState : ScreenState(), Serializable {

    data class gotoDashBorad(val run: Boolean) : ScreenState()
    data class gotoCustomerDashBorad(val run: Boolean) : ScreenState()
    /**
     * StateFlow skips a value equal to the current one, and these are data classes. So posting
     * gotoDashBorad(true) twice in a row emits once, unless the flow is set back to null in
     * between.
     */
    val routeToDashBorad = MutableStateFlow<gotoDashBorad?>(null)
    val routeToCustomerDashBorad = MutableStateFlow<gotoCustomerDashBorad?>(null)

    /**
     * Only run is required; userId, message and mobile default to null.
     */
    data class onShowVerificationDialog(val run:Boolean, val userId:Long? = null, val message:String? = null, val mobile:String? = null) : ScreenState()
    val showVerificationDialog = MutableStateFlow<onShowVerificationDialog?>(null)

    data class onOTPVerificationSuccess(val run: Boolean, val response:DefaultResponse<String>? = null,) : ScreenState()
    val isOTPVerificationSuccess = MutableStateFlow<onOTPVerificationSuccess?>(null)

    /**
     * Keeps the forgot-password OTP response together with the mobile number it was requested for.
     */
    data class onOTPForgotPasswordSuccess(val run: Boolean, val response:DefaultResponse<ForgotPasswordOtpResponse>? = null, val mobile:String? = null) : ScreenState()
    val isOtpForgotPassword = MutableStateFlow<onOTPForgotPasswordSuccess?>(null)

    data class OpenDialogForFacebookAndGoogle(val run:Boolean) : ScreenState()
    val showAddPhoneNumberDialogue = MutableStateFlow<OpenDialogForFacebookAndGoogle?>(null)

    data class OpenDialogForAddPhoneNumber(val run:Boolean) : ScreenState()
    val showAddPhoneNumberAndCountryDialogue = MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)

    data class AccountActivationDialogue(val run:Boolean) : ScreenState()
    val showAccountActivationDialogue = MutableStateFlow<AccountActivationDialogue?>(null)

    data class GotoPreviousActivity(val run:Boolean) : ScreenState()
    val routeToPreviousActivity = MutableStateFlow<GotoPreviousActivity?>(null)
}
