/*
 * Emits Unit at once, then every 10 seconds, until the collecting coroutine is cancelled.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.runPreCheckInterval() {
    while (true) {
        emit(Unit)
        delay(10_000) // Emit every 10 seconds
    }
}
