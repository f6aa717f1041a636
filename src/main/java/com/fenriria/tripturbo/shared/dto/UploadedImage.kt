/*
 * A serializable class with no properties, which encodes as an empty JSON object.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
class UploadedImage
