/*
 * Serializable wrapper for one count, which stays null when the key is absent.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class NotificationCount(
    val count: Int? = null
)
