package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private fun goToPage(intent: Intent, context: Context) {
    context.startActivity(intent)
}

// Clickable row with the enrollment title and status on the left and an icon on the right.
@Composable
fun EnrollmentTitlePage(title: String, status: String, onclick: () -> Unit, icon: ImageVector) {
    // Padding comes after clickable, so the padded area is still tappable. Start padding is left
    // to the inner row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onclick()
            }
            .padding(
                top = 8.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighted children are measured after the icon, so a long title shrinks this row instead
        // of pushing the icon out. fill = false lets the row stay narrower than its share.
        Row(
            modifier = Modifier
                .weight(8f, false)
                .padding(start = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                modifier = Modifier,
                text = status,
                fontSize = 14.sp
            )

        }
        // The icon's own clickable takes the tap, so touching the icon runs onclick here rather
        // than through the row, and it runs once.
        Icon(
            modifier = Modifier.clickable {
                onclick()
            },
            imageVector = icon,
            contentDescription = "icon",
            tint = Color.Black
        )
    }
}
