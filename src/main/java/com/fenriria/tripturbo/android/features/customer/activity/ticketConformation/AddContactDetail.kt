/*
 * Invoking it simply runs the view model's contact-detail request, nothing more.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

internal class AddContactDetail(
    private val vm: ActivityTicketConformationVM
) {
    suspend operator fun invoke() {
        vm.sendContactDetailRequest()
    }
}
