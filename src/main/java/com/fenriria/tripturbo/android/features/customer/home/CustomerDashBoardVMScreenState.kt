/*
 * Holds dialog and list state for the customer dashboard. Each nested data class describes one
 * dialog request, and a matching MutableStateFlow field, null at the start, carries the latest
 * request to anything that collects it.
 */
package com.fenriria.tripturbo.android.features.customer.home

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.ServiceGroupListResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sealed, so only classes in this package and module can extend it. CustomerDashBoardVMState does
 * this and so inherits every flow below.
 */
sealed class CustomerDashBoardVMScreenState: ScreenState() {
    data class ShowUserDeletionDialog(
        val run: Boolean
    ): ScreenState()

    val isDeleteAccount = MutableStateFlow<ShowUserDeletionDialog?>(null)

    /**
     * Adds an optional password to the run flag. It stays null unless the caller supplies one.
     */
    data class ShowUserDeletionConformationDialog(
        val run: Boolean,
        val password: String? = null
    ): ScreenState()

    val isDeleteAccountConformationDialog = MutableStateFlow<ShowUserDeletionConformationDialog?>(null)


    data class ShowLogOutDialog(
        val run: Boolean,
        val isShowPreLoginScreen: Boolean = false
    ): ScreenState()

    val isLogOutCustomer = MutableStateFlow<ShowLogOutDialog?>(null)

    data class ShowCustomerSupportDialog(
        val run: Boolean
    ): ScreenState()

    val isSupportDialogOpen = MutableStateFlow<ShowCustomerSupportDialog?>(null)


    data class OpenDialogForAddPhoneNumber(
        val run: Boolean
    ): ScreenState()

    val showAddPhoneNumberDialogue = MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)

    /**
     * Every field except run defaults to null, so a request can be built from the flag alone.
     */
    data class onShowVerificationDialog(
        val run: Boolean,
        val userId: Long? = null,
        val message: String? = null,
        val mobile: String? = null
    ): ScreenState()


    val showVerificationDialog = MutableStateFlow<onShowVerificationDialog?>(null)

    /**
     * Both the list and its items are nullable. The starting null is therefore distinct from an
     * empty list.
     */
    val servicesGroupList = MutableStateFlow<List<ServiceGroupListResponse.ServiceGroup?>?>(null)

}
