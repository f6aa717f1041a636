/*
 * A () -> Unit callback that finishes the activity the given context belongs to, so it can be
 * handed wherever a plain function is expected.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

import android.content.Context
import com.fenriria.tripturbo.android.extension.getActivity

internal class FinishActivityAction(private val context: Context) : Function0<Unit> {
        override fun invoke() {
            // Does nothing when the context does not resolve to an activity.
            context.getActivity()?.finish()
        }
    }
