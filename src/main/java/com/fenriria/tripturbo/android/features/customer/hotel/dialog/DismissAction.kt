/*
 * Click action that forwards straight to the dismiss callback it was given.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

internal class DismissAction(private val onDismiss: () -> Unit) : () -> Unit {

    override fun invoke() {
        onDismiss.invoke()
    }
}
