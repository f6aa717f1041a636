/*
 * Builds the login request after the messaging token arrives. It takes the username and password
 * from the login state with surrounding whitespace trimmed, and passes the request to the view
 * model's login event.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.log.AppLogger

internal class LogInRequestSender(
    private val uiState: LoginState,
    private val composeViewModel: ILoginVM
) :
    (String) -> Unit {
    override fun invoke(token: String) {
        AppLogger.log("FCM TOKEN : $token")
        val logInRequest = LogInRequest()
        logInRequest.username =
            uiState.userName.value.trim()
        logInRequest.password =
            uiState.password.value.trim()
        logInRequest.type = "android"
        // The messaging token is sent as the registration id.
        logInRequest.registrationId = token
        composeViewModel.eventLogin(logInRequest)
    }
}
