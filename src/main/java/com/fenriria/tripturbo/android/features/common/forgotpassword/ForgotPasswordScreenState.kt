/*
 * Sealed base for forgot-password state, giving every subclass an onChangePassword flow that
 * starts at null.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import com.fenriria.tripturbo.android.framework.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow

sealed class ForgotPasswordScreenState: ScreenState() {
    val onChangePassword: MutableStateFlow<OnSuccess?> = MutableStateFlow(null)
    /**
     * Extends ScreenState directly, so it has no onChangePassword flow.
     */
    data class OnSuccess(
        val run: Boolean,
        val form: String? = null
    ): ScreenState()
}
