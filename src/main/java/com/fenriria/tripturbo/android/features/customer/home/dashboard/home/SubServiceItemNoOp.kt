/*
 * Click callback whose invocation has no effect.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

private object SubServiceItemNoOp : () -> Unit {
    override fun invoke() {

    }
}
