/*
 * Serializable request body carrying a service's photo files to upload, starting as an empty list.
 */
package com.fenriria.tripturbo.dto

import com.fenriria.tripturbo.shared.domain.FileInfo
import kotlinx.serialization.Serializable

@Serializable
class UploadServicePhotoRequest {
    var servicePhotoFiles: ArrayList<FileInfo>? = arrayListOf()
}
