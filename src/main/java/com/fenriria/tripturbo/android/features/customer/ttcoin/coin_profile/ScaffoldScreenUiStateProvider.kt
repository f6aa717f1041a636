/*
 * Wraps a state supplier; each call runs it again, so no state is cached.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

internal class ScaffoldScreenUiStateProvider(private val uiState: () -> TTCoinState): () -> TTCoinState {

    override fun invoke(): TTCoinState = uiState.invoke()
}
