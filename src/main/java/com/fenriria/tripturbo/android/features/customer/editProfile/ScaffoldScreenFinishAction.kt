/*
 * Callback that finishes the activity obtained from its context, skipping the call when
 * getActivity yields null.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import android.content.Context
import com.fenriria.tripturbo.android.extension.getActivity

private class ScaffoldScreenFinishAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.getActivity()?.finish()
    }
}
