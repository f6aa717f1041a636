package com.fenriria.tripturbo.android.features.serviceprovider.registration

/**
 * Stateless no-op, so one shared object serves every caller.
 */
private object ManageScreenState4 : () -> Unit {
    override fun invoke() {

    }
}
