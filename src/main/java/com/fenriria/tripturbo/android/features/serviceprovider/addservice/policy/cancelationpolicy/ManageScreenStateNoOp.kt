/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

internal object ManageScreenStateNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
