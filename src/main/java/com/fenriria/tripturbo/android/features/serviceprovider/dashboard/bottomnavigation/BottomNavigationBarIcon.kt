/*
 * Draws the icon for one bottom bar entry, using the selected artwork when the current route
 * equals the item's route and the normal artwork otherwise.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun BottomNavigationBarIcon(index: Int, currentRoute: String, item: BottomNavigationItem) {
    // Index 2 gets no icon at all, because the whole if-else is skipped for that slot.
    if (index != 2)
        if (currentRoute == item.route) {
            Icon(painter = painterResource(id = item.selectedIcon), contentDescription = item.title)
        } else {
            Icon(painter = painterResource(id = item.icon), contentDescription = item.title)
        }
}
