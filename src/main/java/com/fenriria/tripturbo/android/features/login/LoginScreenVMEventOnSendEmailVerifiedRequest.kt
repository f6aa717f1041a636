/*
 * Calls sendEmailVerifiedRequest with no arguments and returns its result.
 */
package com.fenriria.tripturbo.android.features.login

internal suspend fun LoginScreenVM.eventOnSendEmailVerifiedRequest() = sendEmailVerifiedRequest()
