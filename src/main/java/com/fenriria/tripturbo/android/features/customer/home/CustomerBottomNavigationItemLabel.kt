/*
 * Draws a bottom navigation label from the item title at 10 sp. The text is bold when the current
 * route equals the item's route and normal otherwise.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private class CustomerBottomNavigationItemLabel(
    private val item: CustomerBottomNavigationItem,
    private val currentRoute: String?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The label uses the same route test as the icon, so the two switch state together.
        Text(
            text = item.title,
            fontSize = 10.sp,
            fontWeight = if (currentRoute == item.route) FontWeight.Bold else FontWeight.Normal
        )
    }

}
