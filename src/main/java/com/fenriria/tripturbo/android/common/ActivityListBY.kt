/*
 * Defines two plain constants, CATEGORY and NORMAL, with no data or behavior.
 */
package com.fenriria.tripturbo.android.common

enum class ActivityListBY{
    CATEGORY,
    NORMAL,
}
