/*
 * A reusable action object for callbacks that must do nothing.
 */
package com.fenriria.tripturbo.android.features.customer.registration

internal object ScaffoldNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
