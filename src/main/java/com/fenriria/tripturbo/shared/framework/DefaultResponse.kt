/*
 * Decoded by kotlinx.serialization; both fields stay null when their keys are absent.
 */
package com.fenriria.tripturbo.shared.framework

import kotlinx.serialization.Serializable

/**
 * The server's reply envelope: {message, data}.
 */
@Serializable
class DefaultResponse<T> {
    var message: String? = null
    var data: T? = null
}
