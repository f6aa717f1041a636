/*
 * Callback that tells the view model to show the search dialogue by passing true.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

/**
 * Opens the search dialogue.
 */
private class SearchOpenAction(
    private val composeViewModel: ICustomerActivity
) : () -> Unit {
    override fun invoke() {
        composeViewModel.eventOnSearchDialogueOpen(true)
    }
}
