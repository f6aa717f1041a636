/*
 * Inverts the shared showFilterDialog state on each call, so Compose readers of that state
 * recompose with the new value.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.runtime.MutableState

internal class ScaffoldScreenToggleFilter(
  private val showFilterDialog: MutableState<Boolean>,
) : Function0<Unit> {
    final override fun invoke() {
        showFilterDialog.value = !showFilterDialog.value
    }
}
