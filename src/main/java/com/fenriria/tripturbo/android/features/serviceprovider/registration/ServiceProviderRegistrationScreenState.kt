/*
 * Holds the registration screen's observable state as MutableStateFlow slots, plus nested event
 * types that carry a run flag and an optional payload. Every slot but screenState starts at null
 * and changes only when a matching event object is assigned. The nested event classes extend
 * ScreenState directly rather than this sealed class, so they do not carry these flows themselves.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.framework.DefaultResponse

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ServiceProviderRegistrationScreenState : ScreenState() {

    /**
     * Each nullable slot starts at null, so collectors must treat null as no pending event.
     */
    val isSuccess: MutableStateFlow<SUCCESS<String>?> = MutableStateFlow(null)
    val isOTPVerificationSuccess: MutableStateFlow<onOTPVerificationSuccess?> =
        MutableStateFlow(null)
    val isRegistrationRequestSuccess: MutableStateFlow<onRegistrationRequestSuccess?> =
        MutableStateFlow(null)
    val showVerificationDialog: MutableStateFlow<onShowVerificationDialog?> =
        MutableStateFlow(null)
    val showAddPhoneNumberDialogue: MutableStateFlow<OpenDialogForAddPhoneNumber?> =
        MutableStateFlow(null)

    val showMobileVerificationDialog: MutableStateFlow<onShowMobileVerificationDialog?> =
        MutableStateFlow(null)
    /**
     * Unlike the other slots, this one is non-null and starts from EMPTY.
     */
    val screenState = MutableStateFlow<ScreenState>(EMPTY)
    val showConfirmDialog: MutableStateFlow<SHOWCONFIRMDIALOG<User>?> = MutableStateFlow(null)

    data class onOTPVerificationSuccess(
        val run: Boolean,
        val response: DefaultResponse<String>? = null,
    ) : ScreenState()

    /**
     * Carries the target userId, a message and the mobile number, each defaulting to null, so only
     * run is required.
     */
    data class onShowMobileVerificationDialog(
        val run: Boolean,
        val userId: Long? = null,
        val message: String? = null,
        val mobile: String? = null,
    ) : ScreenState()

    /**
     * Unlike the other events, response has no default, so callers must pass it, even as null.
     */
    data class onRegistrationRequestSuccess(
        val run: Boolean,
        val response: DefaultResponse<String>?,
    ) : ScreenState()

    /**
     * Same fields as onShowMobileVerificationDialog plus email; every field except run defaults to
     * null.
     */
    data class onShowVerificationDialog(
        val run: Boolean,
        val userId: Long? = null,
        val message: String? = null,
        val mobile: String? = null,
        val email: String? = null,
    ) : ScreenState()

    data class OpenDialogForAddPhoneNumber(
        val run: Boolean,
    ) : ScreenState()
}
