/*
 * Draws a policy question followed by a row of two radio buttons, labeled No and Yes, both driven
 * by the single flag state.cancelRecommendedPolicy collected as Compose state. A true flag selects
 * No and a false flag selects Yes, so exactly one button is marked at a time, and each label turns
 * red and semi-bold along with its button. Clicks go through handlers built by
 * cancelRecommendedClick and cancelNotRecommendedClick from the same state.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState

internal class CancellationItemContent (
    private val state: CancellationState,
) {

    /**
     * Declared on LazyItemScope, so it can only be called from inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {

        Text(
            text = stringResource(R.string.do_you_wish_to_change_the_cancellation_policy_recommended_by_trip_turbo),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )

        // Vertical padding applies above and below, so this empty Spacer takes 6 + 6 = 12.dp of
        // height.
        Spacer(modifier = Modifier.padding(vertical = 6.dp))

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            RadioButton(
                selected = state.cancelRecommendedPolicy.collectAsState().value,
                onClick = cancelRecommendedClick(state),
                modifier = Modifier.padding(end = 4.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = Color.Red,
                    unselectedColor = Color.Black,
                    disabledColor = Color.Gray
                )
            )

            Text(
                text = stringResource(R.string.no),
                modifier = Modifier.padding(vertical = 16.dp),
                color = if (state.cancelRecommendedPolicy.collectAsState().value) Color.Red else Color.Black,
                fontWeight = if (state.cancelRecommendedPolicy.collectAsState().value) FontWeight.SemiBold else FontWeight.Normal
            )

            RadioButton(
                selected = !state.cancelRecommendedPolicy.collectAsState().value,
                onClick = cancelNotRecommendedClick(state),
                modifier = Modifier.padding(end = 4.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = Color.Red,
                    unselectedColor = Color.Black,
                    disabledColor = Color.Gray
                )
            )
            Text(
                text = stringResource(R.string.yes),
                modifier = Modifier.padding(vertical = 16.dp),
                color = if (!state.cancelRecommendedPolicy.collectAsState().value) Color.Red else Color.Black,
                fontWeight = if (!state.cancelRecommendedPolicy.collectAsState().value) FontWeight.SemiBold else FontWeight.Normal
            )
        }

        // The same padding approach gives 4.dp on each side, leaving an 8.dp gap after the row.
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
    }
}
