/*
 * Names four filter kinds: price, star, property type and amenities.
 */
package com.fenriria.tripturbo.android.common

enum class FILTERTYPE {

    PRICE,

    STAR,

    PROPERTY_TYPE,

    AMENITIES

}
