package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

/**
 * Text change listener that ignores every change.
 */
internal val NoOpScheduleTextListener: (String) -> Unit = {}
