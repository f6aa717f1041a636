/*
 * Serializable wrapper for a mutable list of recent search strings, which is null by default.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecentActivitiesSearch(var recentSearch: MutableList<String>? = null)
