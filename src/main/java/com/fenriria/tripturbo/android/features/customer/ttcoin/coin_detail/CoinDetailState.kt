/*
 * Holds this screen's view state and adds no fields to its base types.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

import com.fenriria.tripturbo.android.framework.ViewState

class CoinDetailState : CoinDetailScreenState(), ViewState<CoinDetailState> {

}
