/*
 * Gives a reusable parameterless callback whose invoke does nothing.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

private object UpcommingArrivalScreenNoOp : () -> Unit {
    override fun invoke() { /* no-op */ }
}
