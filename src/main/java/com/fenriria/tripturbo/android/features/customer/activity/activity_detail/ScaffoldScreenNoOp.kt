/*
 * Shared do-nothing callback; invoking it has no effect.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

internal object ScaffoldScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
