/*
 * Sealed base for coin history screen states, built on the shared ScreenState type.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class CoinHistoryScreenState : ScreenState()
