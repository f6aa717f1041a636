/*
 * Events the change-password screen raises: submit a request, or report a validation error
 * message.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import com.fenriria.tripturbo.shared.dto.ChangePasswordRequest

interface IChangePassword {
    fun eventOnSendRequest(changePasswordRequest: ChangePasswordRequest)
    fun eventOnValidation(errorMessage: String)
}
