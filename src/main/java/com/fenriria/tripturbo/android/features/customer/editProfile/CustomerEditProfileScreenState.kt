/*
 * Holds two nullable flows that the edit-profile screen watches to open the add-phone dialog and
 * the mobile-verification dialog; null means no request is pending.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class CustomerEditProfileScreenState: ScreenState() {
    data class OpenDialogForAddPhoneNumber(val run:Boolean): ScreenState()
    /**
     * userId, message and mobile default to null, so a request can carry only run.
     */
    data class onShowMobileVerificationDialog(val run:Boolean,val userId:Long?=null,val message:String?=null,val mobile:String?=null): ScreenState()
    val showAddPhoneNumberDialogue = MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)
    val showMobileVerificationDialog = MutableStateFlow<onShowMobileVerificationDialog?>(null)
}
