/*
 * When invoked, sets the forgot-password flag in the shared login state to true.
 */
package com.fenriria.tripturbo.android.features.login

internal class ForgotPasswordAction(private val uiState: LoginState) : () -> Unit {
    override fun invoke() {
        uiState.onForgotPassword.value = true
    }
}
