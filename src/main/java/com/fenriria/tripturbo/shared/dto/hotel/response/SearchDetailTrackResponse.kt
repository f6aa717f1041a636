/*
 * Serializes one optional guid string, which stays null when the key is absent.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchDetailTrackResponse(

	@SerialName("guid")
	var guid: String? = null

)
