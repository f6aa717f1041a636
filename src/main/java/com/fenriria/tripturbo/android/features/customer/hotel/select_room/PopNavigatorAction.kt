package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import cafe.adriel.voyager.navigator.Navigator

/**
 * Simple helper lambda for navigator pop.
 */
private class PopNavigatorAction(private val navigator: Navigator) : () -> Unit {
    /**
     * Each call pops the navigator's top screen.
     */
    override operator fun invoke() {
        navigator.pop()
    }
}
