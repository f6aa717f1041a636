package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

// Pager page content: one coin list per tab index
val lambda1: @Composable PagerScope.(page: Int) -> Unit = { page ->
    when (page) {
        // Order must match the tabs: 0 all, 1 earned, 2 redeemed, 3 expired; other indexes render
        // nothing.
        0 -> AllTypeCoin()
        1 -> EarnedTypeCoin()
        2 -> RedeemedTypeCoin()
        3 -> ExpiredTypeCoin()
        else -> {}
    }
}
