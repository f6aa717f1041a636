/*
 * A file-private zero-argument callback whose invoke has no effect.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

private object ManageScreenStateNoOp : () -> Unit {
    override fun invoke() {}
}
