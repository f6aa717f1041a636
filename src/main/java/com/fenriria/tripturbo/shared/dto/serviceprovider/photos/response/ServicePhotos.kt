/*
 * Serializable photo record with an id, an image string and an integer field.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.photos.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys still decode.
 */
@Serializable
data class ServicePhotos (
    var id: Int? = null,
    var image: String? = null,
    var ofServiceAndProvider: Int? = null
)
