/*
 * Enumerates the two toolbar variants that the app distinguishes.
 */
package com.fenriria.tripturbo.android.common

enum class ToolBarType {
    FOR_VOAYGER,
    FOR_ACTIVITY
}
