/*
 * Handles the login button. If onValidField accepts the input, it saves the remember-me choice,
 * then fetches the messaging token and lets LogInRequestSender submit the login. If the token
 * fetch fails, a retry message is shown instead.
 */
package com.fenriria.tripturbo.android.features.login

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.log.AppLogger

internal class LoginClickAction(
    private val context: Context,
    private val uiState: LoginState,
    private val composeViewModel: ILoginVM,
    private val saveRememberMe: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AppLogger.log( "clicked Login")
        if (onValidField(context,uiState,composeViewModel)) {
            // The remember-me choice is saved before the token fetch, so it is stored even when
            // the fetch fails.
            saveRememberMe.invoke()
            FirebaseMessaging.getInstance().token.addOnSuccessListener(
                LogInRequestSender(uiState, composeViewModel)
            ).addOnFailureListener {
                composeViewModel.eventValidation(context.getString(R.string.try_again))
            }
        }
    }
}
