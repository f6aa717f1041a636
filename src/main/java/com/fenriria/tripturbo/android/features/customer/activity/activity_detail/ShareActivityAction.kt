/*
 * Share action for one activity. The id is fixed when the action is built and handed to
 * shareActivityUrl on each invoke.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context

private class ShareActivityAction(
    private val ttActivityId: Int,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        shareActivityUrl(ttActivityId, context)
    }
}
