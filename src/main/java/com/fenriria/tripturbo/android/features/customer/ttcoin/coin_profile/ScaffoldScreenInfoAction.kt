/*
 * Adapts the view model's onClickInfo into a plain zero-argument callback, forwarding each call.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

internal class ScaffoldScreenInfoAction(private val viewModel: ITTCoinVM): () -> kotlin.Unit {

    override operator fun invoke() {
        invokeAction()
    }

    fun invokeAction() = viewModel.onClickInfo()
}
