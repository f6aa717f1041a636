/*
 * Base state for the change-password screen; every instance holds a flow with the last success
 * result, which starts as null.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ChangePasswordScreenState :ScreenState(){

   val onChangePassword:MutableStateFlow<OnChangePasswordSuccess?> = MutableStateFlow(null)


    /**
     * Extends ScreenState directly, not ChangePasswordScreenState, so it carries no
     * onChangePassword flow of its own.
     */
    data class OnChangePasswordSuccess(
        val run: Boolean,
        val response: ForgotPasswordOtpResponse?
    ): ScreenState()

}
