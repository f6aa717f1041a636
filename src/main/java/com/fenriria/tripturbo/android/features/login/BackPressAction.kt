/*
 * Forwards a back action to the dispatcher, and does nothing when no dispatcher was given.
 */
package com.fenriria.tripturbo.android.features.login

import androidx.activity.OnBackPressedDispatcher

internal class BackPressAction(private val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
