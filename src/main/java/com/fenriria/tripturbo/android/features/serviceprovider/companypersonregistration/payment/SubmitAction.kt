/*
 * Click callback that forwards a submit press to the payment view model's eventOnSubmit.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

internal class SubmitAction (private val composeViewModel: IPaymentVM): () -> Unit {
    override fun invoke() {
        composeViewModel.eventOnSubmit()
    }
}
