/*
 * Passes a bottom bar tap to the caller's handler as the item's index and route.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

internal fun BottomNavigationBarItemClick(
    onclick: (Int, String) -> Unit,
    index: Int,
    item: BottomNavigationItem
) {
    onclick(index, item.route)
}
