/*
 * Function object that simply forwards each invocation to the given cancel callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

internal class DismissSortDialogue(
    private val onClickCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickCancel()
    }

}
