/*
 * Two values that distinguish a minimum from a maximum.
 */
package com.fenriria.tripturbo.android.common

enum class MINORMAX {
    MIN,
    MAX
}
