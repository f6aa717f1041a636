/*
 * Supplies a fixed, bold, white, start-aligned 18sp heading for the activities list as a reusable
 * composable value.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * As a lambda value, it can be passed straight into any no-argument composable content slot.
 */
val AvailableActivitiesTitle: @Composable () -> Unit = {
    Text(
        text = "Available Activities",
        modifier = Modifier,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    )
}
