/*
 * Interface for a runtime platform that reports a display name.
 */
package com.fenriria.tripturbo

interface Platform {
    val name: String
}
