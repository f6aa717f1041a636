/*
 * Passes a login request unchanged to sendLoginRequestNew and returns its result.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.shared.dto.LogInRequest

internal suspend fun LoginScreenVM.eventLogin(request: LogInRequest) = sendLoginRequestNew(request)
