/*
 * Serializable, mutable record of a file's name, type, size in megabytes, and path or URI strings.
 */
package com.fenriria.tripturbo.shared.domain

import kotlinx.serialization.Serializable

@Serializable
class FileInfo {
    var name: String? = null
    var fileType: String? = null
    var sizeInMb = 0.0
    var path: String? = null
    var uriPath: String? = null
    var uriString: String? = null
}
