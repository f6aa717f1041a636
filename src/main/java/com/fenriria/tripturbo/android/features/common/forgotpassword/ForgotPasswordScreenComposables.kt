/*
 * Holds a reusable title slot, a composable lambda that shows the verify string resource in bold
 * at the current MaterialTheme's h6 font size.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.fenriria.tripturbo.android.R

object ForgotPasswordScreenComposables {

    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row-style content
     * scope.
     */
    val topBarTitle: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.verify),
            fontSize = MaterialTheme.typography.h6.fontSize,
            fontWeight = FontWeight.Bold,
        )
    }

}
