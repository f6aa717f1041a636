/*
 * Finishes the activity behind the given context when invoked, and does nothing if none is found.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import android.content.Context
import com.fenriria.tripturbo.android.extension.getActivity

internal class FinishActivityAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.getActivity()?.finish()
    }
}
