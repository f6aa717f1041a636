/*
 * Singleton zero-argument function object; calling it does nothing and returns Unit.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

internal object ManageScreenState11 : () -> Unit {
    override fun invoke() {

    }
}
