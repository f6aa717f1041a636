/*
 * Triggers the dispatcher's back-press handling when invoked; a null dispatcher makes it do
 * nothing.
 */
package com.fenriria.tripturbo.android.component

import androidx.activity.OnBackPressedDispatcher

internal class TTCoinTopBarBackPress(
    private val backPress: OnBackPressedDispatcher?
) : () -> Unit {

    override fun invoke() {
        backPress?.onBackPressed()
    }
}
