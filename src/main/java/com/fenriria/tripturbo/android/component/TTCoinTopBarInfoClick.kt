/*
 * Function object that calls the stored info-click callback on each invocation.
 */
package com.fenriria.tripturbo.android.component

internal class TTCoinTopBarInfoClick(
    private val onClickInfo: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClickInfo()
    }
}
