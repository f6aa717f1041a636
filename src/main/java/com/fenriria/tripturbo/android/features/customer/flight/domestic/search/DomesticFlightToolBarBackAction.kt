package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.activity.OnBackPressedDispatcher

/**
 * Acts as a toolbar back callback that forwards to the Android back dispatcher. When no dispatcher
 * is given, invoking it does nothing.
 */
internal class DomesticFlightToolBarBackAction(private val backPress: OnBackPressedDispatcher?) : () -> Unit {
  override fun invoke(): Unit {
    if (backPress != null) {
      backPress.onBackPressed()
    }
  }
}
