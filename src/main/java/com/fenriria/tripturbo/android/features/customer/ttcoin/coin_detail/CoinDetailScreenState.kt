/*
 * Sealed root of this screen's states, built on the shared ScreenState.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class CoinDetailScreenState : ScreenState()
