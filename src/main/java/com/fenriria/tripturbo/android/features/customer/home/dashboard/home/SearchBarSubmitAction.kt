/*
 * Handles the search bar's keyboard submit action. An empty query only drops focus, and any other
 * text opens the city activity with the query attached.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list.CustomerCityActivity

internal class SearchBarSubmitAction(private val focusManager: FocusManager, private val context: Context, private val text: MutableState<String>) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        if (text.value.isEmpty()) {
            // Passing true forces focus to clear even if the focused element would otherwise keep
            // it.
            focusManager.clearFocus(true)
        } else {
            Intent(context, CustomerCityActivity::class.java).let {
                // The query is sent under the "city" extra exactly as typed. A query of a single
                // space is not empty, so it is sent as is.
                it.putExtra("city", text.value)
                context.startActivity(it)
            }
        }
    }
}
