/*
 * Passes a Google login request unchanged to sendGoogleLoginRequest and returns its result.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest

internal suspend fun LoginScreenVM.eventGoogleLogin(request: GoogleLoginRequest) =
    sendGoogleLoginRequest(request)
