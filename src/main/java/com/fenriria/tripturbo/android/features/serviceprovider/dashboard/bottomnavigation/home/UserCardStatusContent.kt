/*
 * Shows a status label in white text after a small icon, inside a full-width column that aligns
 * its content to the end. The single status string picks both the icon and its tint, compared
 * without regard to case. "Active" gives a white check, "Pending" gives a yellow warning, and any
 * other value such as "Rejected" gives a red cancel icon. Content holds no state of its own, so
 * each composition rebuilds the row from the constructor value.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R

internal class UserCardStatusContent(
    private val status: String,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // spacedBy adds 4dp between every pair of children, on top of the spacers. The icon
            // therefore starts 2 + 4 = 6dp inside the row's 2dp padding, and the text starts 4 + 1
            // + 4 = 9dp after the icon.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The equals checks ignore case, so "ACTIVE" and "active" both count as Active.
                val icon = when {
                    status.equals("Active", ignoreCase = true) -> Icons.Default.CheckCircle
                    status.equals("Pending", ignoreCase = true) -> Icons.Default.Warning
                    else -> Icons.Default.Cancel
                }
                // The tint is chosen by a second when with the same checks in the same order. A
                // new status needs a matching branch here and in the icon choice, or the icon and
                // colour will disagree.
                val iconColor = when {
                    status.equals("Active", ignoreCase = true) -> colorResource(R.color.white)
                    status.equals("Pending", ignoreCase = true) -> colorResource(R.color.yellow)
                    else -> colorResource(R.color.rejected_red)
                }
                Spacer(modifier = Modifier.width(2.dp))
                // The icon is drawn as a fixed 14dp square, whatever the text size.
                Icon(
                    imageVector = icon,
                    contentDescription = "Status",
                    modifier = Modifier
                        .height(14.dp)
                        .width(14.dp),
                    tint = iconColor
                )
                Spacer(modifier = Modifier.width(1.dp))
                // The text stays white for every status and is cut to one line with an ellipsis
                // when it is too long.
                Text(
                    text = status,
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End,
                    maxLines = 1
                )
            }
        }
    }
}
