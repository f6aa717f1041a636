/*
 * Serializable municipality record; every field is nullable and defaults to null.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Because each property has a default, decoding accepts input missing any key and leaves it null.
 */
@Serializable
data class Municipality (
    var district: String ?= null,
    var dcode: Int ?= null,
    var gapaNapa: String ?= null,
    var id: Int ?= null,
    var nepali: String ?= null,
    var province: String ?= null,
    var typeGn: String ?= null
)
