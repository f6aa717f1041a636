/*
 * Function object that forwards each invocation to the navigation-back callback it holds.
 */
package com.fenriria.tripturbo.android.component

internal class AutoTextSizeToolBarNavBack(
    private val onNavBackClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onNavBackClick()
    }
}
