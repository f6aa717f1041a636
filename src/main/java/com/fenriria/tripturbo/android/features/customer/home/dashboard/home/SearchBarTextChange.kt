/*
 * Writes each new search text into the shared state, so composables that read it recompose with
 * the new value.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import androidx.compose.runtime.MutableState

internal class SearchBarTextChange(private val text: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
