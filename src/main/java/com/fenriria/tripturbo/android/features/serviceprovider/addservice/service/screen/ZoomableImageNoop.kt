/*
 * Singleton function whose invoke does nothing, usable wherever () -> Unit fits.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

object ZoomableImageNoop : (() -> Unit) {
    override fun invoke() {
        // Intentionally does nothing
    }
}
