/*
 * Holds the bold 14sp button labels for a dialog that offers to continue or exit, reading both
 * texts from string resources so they follow the device locale.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

object ComposableSingletonsDialogContinueEnrollmentKt {
    /**
     * The continue label; the RowScope receiver suits it to a button's content row.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.continue_enrollment),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The exit label, with the same size and weight as lambda_1 so both buttons read alike.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.exit),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
