/*
 * Runs once the messaging token arrives. It combines the Facebook access token, the messaging
 * token and the fixed platform value "android" into a FacebookLoginRequest.
 */
package com.fenriria.tripturbo.android.features.login

import com.facebook.CallbackManager
import com.facebook.login.LoginResult
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.log.AppLogger

internal class FacebookTokenHandler(
    private val parameters: CallbackManager.ActivityResultParameters,
    private val result: LoginResult,
    private val viewModel: LoginScreenVM
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        AppLogger.log("FCM TOKEN : $parameters")
        val token: String = result.accessToken.token
        val request = FacebookLoginRequest(token, it, "android")
        // The request is handed to the view model's Facebook login event, which does the sending.
        viewModel.composeViewModel.eventFacebookLogin(request)
    }
}
