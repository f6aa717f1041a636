/*
 * Holds the observable UI state for customer registration as MutableStateFlow fields, each
 * starting at null (or EMPTY for the overall screen state) until the view model posts an event
 * object. The nested data classes are those event payloads. Each one extends ScreenState and
 * carries a run flag plus optional details such as user id, message, mobile or email.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.framework.DefaultResponse

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The flows are declared on the sealed base, so each concrete state instance owns its own set. A
 * null value means no dialog or event is pending.
 */
sealed class CustomerRegistrationScreenState:ScreenState() {
    val showVerificationDialog= MutableStateFlow<onShowVerificationDialog?>(null)
    val showConfirmDialog: MutableStateFlow<SHOWCONFIRMDIALOG<User>?> = MutableStateFlow(null)
    val isOTPVerificationSuccess= MutableStateFlow<onOTPVerificationSuccess?>(null)
    val screenState=MutableStateFlow<ScreenState>(EMPTY)
    val isViewTAndC=MutableStateFlow<ViewTAndC?>(null)
    val showAddPhoneNumberDialogue = MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)
    val showMobileVerificationDialog= MutableStateFlow<OnShowMobileVerificationDialog?>(null)
    data class onShowVerificationDialog(
        val run:Boolean,
        val userId: Long? = null,
        val message: String? = null,
        val mobile:String?=null,
        val email:String?=null
    ): ScreenState()
    data class OnShowMobileVerificationDialog(
        val run:Boolean,
        val userId: Long? = null,
        val message: String? = null,
        val mobile:String?=null
    ): ScreenState()
    data class onRegistrationRequestSuccess(
        val run:Boolean,
        val response: DefaultResponse<String>?,
    ): ScreenState()
    data class onOTPVerificationSuccess(
        val run:Boolean,
        val response: DefaultResponse<String>?=null,
    ): ScreenState()
    data class OpenDialogForAddPhoneNumber(
        val run: Boolean
    ):ScreenState()
    data class ViewTAndC(
        val run:Boolean
    ): ScreenState()
}
