/*
 * Turns the request to open the search dialogue into a no-argument action for the UI.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

class OpenSearchDialogueAction(val composeViewModel: ICustomerCityActivityVm) : () -> Unit {
    override fun invoke() {
        composeViewModel.eventOnSearchDialogueOpen(true)
    }
}
