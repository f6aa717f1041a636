/*
 * Receives the Facebook login outcome. On success it fetches the Firebase messaging token and
 * hands it, with the login result, to FacebookTokenHandler, which sends the login request through
 * the view model. Cancel and error are only logged, so the user gets no message for them.
 */
package com.fenriria.tripturbo.android.features.login

import android.content.Context
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.messaging.FirebaseMessaging
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.log.AppLogger

internal class FacebookLoginCallback(
    private val parameters: CallbackManager.ActivityResultParameters,
    private val viewModel: LoginScreenVM,
    private val context: Context
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        AppLogger.log("inside success")
        FirebaseMessaging.getInstance().token.addOnSuccessListener(
            FacebookTokenHandler(parameters, result, viewModel)
        ).addOnFailureListener {
            // If the token fetch fails, FacebookTokenHandler never runs and no login request is
            // sent; the user sees a retry message instead.
            viewModel.composeViewModel.eventValidation(context.getString(R.string.try_again))
            AppLogger.log("FCM TOKEN FAILED : $it")
        }
    }

    override fun onCancel() {
        AppLogger.log("inside oncancel")
    }

    override fun onError(error: FacebookException) {
        AppLogger.log("inside onerror ${error.message}")
    }
}
