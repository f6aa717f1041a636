/*
 * Callback that validates the first and last name before asking the view model to submit the
 * profile. If either is null or empty, it sets an error state with a message and returns without
 * submitting.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import com.fenriria.tripturbo.android.framework.ScreenState

internal class ScaffoldScreenSubmitAction(
    private val uiState: () -> CustomerEditProfileState,
    private val composeViewModel: ICustomerEditProfileVm
) : () -> Unit {
    override fun invoke() {
        if (
            uiState().firstName.value.isNullOrEmpty() || uiState().lastName.value.isNullOrEmpty()
        ) {
            uiState().isError.value = ScreenState.ERROR(true, "Field cant be empty")
            return
        }
        composeViewModel.submitProfile()
    }
}
