/*
 * Sealed base that places cancellation screen states under ScreenState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class CancellationScreenState : ScreenState()
