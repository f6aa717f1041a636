/*
 * Immutable holder of key, value and label strings, plus a required Compose ImageVector.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.dto

import androidx.compose.ui.graphics.vector.ImageVector

data class DFField  constructor(val key: String, val value: String, val label: String, val drawable: ImageVector)
