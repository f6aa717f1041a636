/*
 * Draws a bottom navigation icon, choosing the checked or unChecked image by whether the current
 * route is the item's route. Both states use the item title as the content description.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

private class CustomerBottomNavigationItemIcon(
    private val currentRoute: String?,
    private val item: CustomerBottomNavigationItem
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Plain equality decides selection, so a null currentRoute matches only a null item.route.
        if (currentRoute == item.route) {
            Icon(
                painter = painterResource(item.checked),
                contentDescription = item.title
            )
        } else {
            Icon(
                painter = painterResource(item.unChecked),
                contentDescription = item.title
            )
        }
    }

}
