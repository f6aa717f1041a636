/*
 * An id and name pair that defaults to zero and an empty string.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

data class Priority(
    val id: Int=0,
    val name: String=""
)
