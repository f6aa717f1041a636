/*
 * Concrete coin screen state: inherits the three signal flows and adds session, coin detail and
 * FAQ flows, each null until set.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.customer.CoinDetail
import com.fenriria.tripturbo.shared.dto.customer.CoinFAQs

import kotlinx.coroutines.flow.MutableStateFlow

class TTCoinState: TTCoinScreenState(), ViewState<TTCoinState>
{
    val session = MutableStateFlow<Session?>(null)

    val coinDetail = MutableStateFlow<CoinDetail?>(null)

    /**
     * Null and an empty list are distinct values here, so observers can tell them apart.
     */
    val coinFaqs = MutableStateFlow<List<CoinFAQs>?>(null)
}
