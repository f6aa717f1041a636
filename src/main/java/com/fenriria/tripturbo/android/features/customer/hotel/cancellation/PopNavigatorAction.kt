/*
 * Builds a callback that pops the top screen off the given navigator.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import cafe.adriel.voyager.navigator.Navigator

private fun PopNavigatorAction(
    navigator: Navigator,
): () -> Unit = { navigator.pop() }
