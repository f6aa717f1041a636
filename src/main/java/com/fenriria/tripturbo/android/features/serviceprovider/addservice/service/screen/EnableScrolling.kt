/*
 * Suspends while passing true to setScrolling for the given state, mirroring disableScrolling.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import androidx.compose.foundation.gestures.ScrollableState
import com.fenriria.tripturbo.android.component.setScrolling

suspend fun enableScrolling(state: ScrollableState) {
    setScrolling(state, true)
}
