/*
 * Actions the forgot-password screen calls on its view model.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

interface IForgotPassword {
    fun sendPasswordRecoveryRequest()
    fun setPhoneNumber(mobile:String,userId:String)
    fun eventOnValidation(errorMessage : String)

}
