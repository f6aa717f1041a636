/*
 * Serializable request body that sends uploaded images under the JSON key uploaded_images.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.photos.request

import com.fenriria.tripturbo.shared.dto.UploadedImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both the list and each of its entries may be null.
 */
@Serializable
data class AddBusinessServicePhotos (
    @SerialName("uploaded_images")
    var uploadedImages: List<UploadedImage?>? = null
)
