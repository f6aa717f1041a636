package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

/**
 * Shared empty action lambda for no-op callbacks
 */
val EmptyAction: () -> Unit = { }
