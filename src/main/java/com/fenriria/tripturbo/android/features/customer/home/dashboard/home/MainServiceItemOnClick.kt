/*
 * Wraps a category click callback so that each tap is logged before the wrapped action runs.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import com.fenriria.tripturbo.shared.log.AppLogger

internal class MainServiceItemOnClick(private val onClickCategory: ()-> Unit) : () -> Unit {
    override fun invoke() {
        AppLogger.log("INSIDE ON CLICK")
        this.onClickCategory()
    }

}
