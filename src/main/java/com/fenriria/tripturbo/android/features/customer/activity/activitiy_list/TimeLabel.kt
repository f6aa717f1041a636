package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Shared time label composable for displaying time markers in lists
 */
val TimeLabel: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    Text(
        text = "6:00",
        modifier = Modifier,
        fontSize = 9.sp,
        textAlign = TextAlign.End
    )
}
