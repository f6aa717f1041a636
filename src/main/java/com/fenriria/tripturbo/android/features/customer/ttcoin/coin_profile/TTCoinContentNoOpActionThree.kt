/*
 * Stateless singleton callback; invoking it does nothing beyond returning Unit through
 * invokeAction.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

internal object TTCoinContentNoOpActionThree: () -> kotlin.Unit {

    override operator fun invoke() {
        invokeAction()
    }

    fun invokeAction() = Unit
}
