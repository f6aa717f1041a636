/*
 * Adapts the view model's onClickDetail into a plain zero-argument callback, forwarding each call.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

internal class ScaffoldScreenDetailAction(private val viewModel: ITTCoinVM): () -> kotlin.Unit {

    override operator fun invoke() {
        invokeAction()
    }

    fun invokeAction() = viewModel.onClickDetail()
}
