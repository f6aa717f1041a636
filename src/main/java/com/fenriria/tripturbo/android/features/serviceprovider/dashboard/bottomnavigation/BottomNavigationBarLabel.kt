/*
 * Shows an entry's title as a 10sp single-line label, drawn bold only while the current route
 * matches the item's route.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable
internal fun BottomNavigationBarLabel(currentRoute: String, item: BottomNavigationItem) {
    // With softWrap off and Visible overflow, a long title is drawn past its measured width
    // instead of being cut or wrapped onto a second line.
    Text(
        text = item.title,
        modifier = Modifier.wrapContentWidth(),
        fontSize = 10.sp,
        fontWeight = if (currentRoute == item.route) FontWeight.Bold else FontWeight.Normal,
        overflow = TextOverflow.Visible,
        softWrap = false,
        maxLines = 1
    )
}
