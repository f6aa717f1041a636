/*
 * Function object that calls the stored back-pressed callback each time it is invoked.
 */
package com.fenriria.tripturbo.android.component

internal class CommonToolBarBackPressed(
    private val onBackPressed: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onBackPressed()
    }
}
