/*
 * Sends a back press to the dispatcher when invoked; a null dispatcher skips it.
 */
package com.fenriria.tripturbo.android.component

import androidx.activity.OnBackPressedDispatcher

internal class TopBarBackPress(
    private val backPress: OnBackPressedDispatcher?
) : () -> Unit {

    override fun invoke() {
        backPress?.onBackPressed()
    }
}
