/*
 * Singleton callback that does nothing; invoke only delegates to invokeAction, which returns Unit.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

internal object ManageScreenStateEmptyAction : () -> kotlin.Unit {
    override operator fun invoke() {
        invokeAction()
    }

    fun invokeAction() = Unit
}
