/*
 * Supplies the Platform name as "Android" followed by the device's SDK level.
 */
package com.fenriria.tripturbo

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
