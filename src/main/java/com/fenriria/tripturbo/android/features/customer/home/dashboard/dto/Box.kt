/*
 * Immutable holder of a key, a label and an Int drawable; the GIF flag defaults to false.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.dto

data class Box constructor(
    val key: String,
    val label: String,
    val drawable: Int,
    val isGifFile: Boolean = false
)
