/*
 * Suspends while passing false to setScrolling for the given state, mirroring enableScrolling.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import androidx.compose.foundation.gestures.ScrollableState
import com.fenriria.tripturbo.android.component.setScrolling

suspend fun disableScrolling(state: ScrollableState) {
    setScrolling(state, false)
}
