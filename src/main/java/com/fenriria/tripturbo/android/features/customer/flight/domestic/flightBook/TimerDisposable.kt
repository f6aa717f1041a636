/*
 * Cancels the wrapped countdown timer when the owning composable effect is disposed, so ticks
 * stop.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.os.CountDownTimer

import androidx.compose.runtime.DisposableEffectResult

class TimerDisposable(private val timer: CountDownTimer) : DisposableEffectResult {
    override fun dispose() {
        timer.cancel()
    }
}
