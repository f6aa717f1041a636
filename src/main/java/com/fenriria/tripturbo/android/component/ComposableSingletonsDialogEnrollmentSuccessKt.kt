/*
 * Holds one white, semi-bold button label whose text comes from the enrollment_success_done string
 * resource.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.fenriria.tripturbo.android.R

object ComposableSingletonsDialogEnrollmentSuccessKt {
    /**
     * Unlike the continue and exit labels, no font size is set here, so the size comes from the
     * surrounding text style.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.enrollment_success_done),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
