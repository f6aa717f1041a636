/*
 * Holds the forgot-password form as separate MutableStateFlows, plus the inherited
 * onChangePassword flow.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import com.fenriria.tripturbo.android.framework.ViewState
import kotlinx.coroutines.flow.MutableStateFlow

class ForgotPasswordState: ForgotPasswordScreenState(),
    ViewState<ForgotPasswordState> {
        /**
         * Every field starts as an empty string, and collectors receive the current value at once.
         */
        val mobile: MutableStateFlow<String> = MutableStateFlow("")
        val password: MutableStateFlow<String> = MutableStateFlow("")
        val otp: MutableStateFlow<String> = MutableStateFlow("")
        val conformPassword: MutableStateFlow<String> = MutableStateFlow("")
        val userId: MutableStateFlow<String> = MutableStateFlow("")



}
