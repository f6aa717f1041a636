/*
 * Singleton zero-argument function object whose invoke runs no code and returns Unit.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

internal object ManageScreenState7 : () -> Unit {
    override fun invoke() {

    }
}
