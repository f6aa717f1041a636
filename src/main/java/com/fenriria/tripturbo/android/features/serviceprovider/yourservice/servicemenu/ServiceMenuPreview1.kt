/*
 * A singleton function object that builds a new default ServiceMenuState on every call.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

internal object ServiceMenuPreview1 : Function0<ServiceMenuState> {
        override fun invoke(): ServiceMenuState {
            return ServiceMenuState()
        }
    }
