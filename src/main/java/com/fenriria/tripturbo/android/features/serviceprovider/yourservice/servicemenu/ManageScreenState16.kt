/*
 * A singleton no-argument function object whose invoke does nothing when called.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

internal object ManageScreenState16 : Function0<Unit> {
        override fun invoke() {}
    }
