/*
 * Passes a Facebook login request unchanged to sendFacebookLoginRequest and returns its result.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest

internal suspend fun LoginScreenVM.eventFacebookLogin(request: FacebookLoginRequest) =
    sendFacebookLoginRequest(request)
