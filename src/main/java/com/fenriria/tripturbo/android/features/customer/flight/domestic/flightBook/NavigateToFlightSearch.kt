/*
 * Opens the domestic flight search screen from the given context, then finishes the hosting
 * activity so the booking screen leaves the back stack.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightActivity

internal class NavigateToFlightSearch(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, DomesticFlightActivity::class.java)
        context.startActivity(intent)
        // If the context yields no activity, the search screen still starts but nothing is
        // finished.
        context.getActivity()?.finish()

    }
}
