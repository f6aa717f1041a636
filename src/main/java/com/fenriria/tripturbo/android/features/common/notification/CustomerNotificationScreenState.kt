/*
 * Sealed base that ties notification screen states to the shared ScreenState type.
 */
package com.fenriria.tripturbo.android.features.common.notification

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class CustomerNotificationScreenState : ScreenState()
