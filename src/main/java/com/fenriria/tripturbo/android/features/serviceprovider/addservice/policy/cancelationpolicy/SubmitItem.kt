/*
 * Draws the submit button and a gap after it as one lazy list item; a click runs the view model's
 * continue handler with the held Context through ContinueClick.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import android.content.Context

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo

internal class SubmitItem(
    private val composeViewModel: ICancellationVM,
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Content() {
        ButtonCompo(
            stringResource(R.string.submit),
            onClick = ContinueClick(composeViewModel, context)
        )
        // Vertical padding of 16 dp on each side leaves a 32 dp blank gap below the button.
        Spacer(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp))
    }
}
