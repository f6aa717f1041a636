package com.fenriria.tripturbo.android.utils

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CountryModel(
    val name: String?,
    val prefix: String?,
    val code: String?
)
