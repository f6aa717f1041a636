/*
 * Wraps a state provider, and each call reads the current state through it again instead of
 * keeping a copy.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

class ScaffoldUiStateFirst(val uiState: () -> CustomerCityActivityState) : () -> CustomerCityActivityState {
    override fun invoke(): CustomerCityActivityState {
        return uiState()
    }
}
