/*
 * A singleton no-argument callback whose invoke body does nothing at all.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

internal object ScaffoldScreen12 : Function0<Unit> {
        override fun invoke() {}
    }
