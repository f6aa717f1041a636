/*
 * Wraps finishing the context's activity as a () -> Unit, so it can be passed straight in as a
 * callback.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import android.content.Context

import com.fenriria.tripturbo.android.extension.getActivity

internal class FinishActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // If the context resolves to no activity, nothing is finished.
        context.getActivity()?.finish()
    }
}
