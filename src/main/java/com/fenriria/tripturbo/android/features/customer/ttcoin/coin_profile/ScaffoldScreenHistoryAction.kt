/*
 * Adapts the view model's onClickHistory into a plain zero-argument callback, forwarding each
 * call.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

internal class ScaffoldScreenHistoryAction(private val viewModel: ITTCoinVM): () -> kotlin.Unit {

    override operator fun invoke() {
        invokeAction()
    }

    fun invokeAction() = viewModel.onClickHistory()
}
