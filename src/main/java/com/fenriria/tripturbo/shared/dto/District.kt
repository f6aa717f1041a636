/*
 * Serializable record of one district's optional integer codes, numeric measures and name.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any field may be absent when decoding.
 */
@Serializable
data class District(
    var gid: Int? = null,
    var dcode: Int? = null,
    var scode: Int? = null,
    var sdd: Double? = null,
    var length: Double? = null,
    var area: Double? = null,
    var name: String? = null
)
