/*
 * Renders a yes/no question on whether the cancellation fee is waived, shown only while
 * cancelRecommendedPolicy is true. Both radio buttons and both labels read the same
 * waiveCancellationPolicy flag: yes is selected when it is true and no when it is false, so
 * exactly one option is marked. Clicks go to SelectWaiveClick or SelectNoWaiveClick, each built
 * from the same state, and the selected option's label turns red and semibold.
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

/**
 * Holds only the shared state; the drawing happens in Content, which runs inside a lazy list item.
 */
internal class CancellationWaiverItem(private val state: CancellationState) {
    @Composable
    fun LazyItemScope.Content() {
        // collectAsState subscribes this composable, so a change to cancelRecommendedPolicy
        // recomposes it and shows or hides the whole block.
        if (state.cancelRecommendedPolicy.collectAsState().value) {
            if (state.cancelRecommendedPolicy.collectAsState().value) {
                Text(
                    text = stringResource(R.string.do_you_agree_for_not_waiving_cancellation_fee_if_the_user_cancel_their),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The spacer gets its size only from vertical padding: 6 dp above and 6 dp below
                // give a 12 dp gap between the question and the choices.
                Spacer(modifier = Modifier.padding(horizontal = 0.dp, vertical = 6.dp))
                // Yes / No choice for waiving the cancellation fee
                Row(
                    modifier = Modifier.then(
                        other = Modifier
                    ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The yes button's selected state is the waive flag itself; its onClick is
                    // SelectWaiveClick, built from the same state.
                    RadioButton(
                        selected = state.waiveCancellationPolicy.collectAsState().value,
                        onClick = SelectWaiveClick(state),
                        modifier = Modifier.then(
                            other = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 4.dp,
                                bottom = 0.dp
                            )
                        ),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color.Red,
                            unselectedColor = Color.Black,
                            disabledColor = Color.Gray
                        )
                    )
                    // The label repeats the flag check: when waive is true it is red and semibold,
                    // otherwise black and normal weight.
                    Text(
                        text = stringResource(R.string.yes),
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 16.dp),
                        color = if (state.waiveCancellationPolicy.collectAsState().value) Color.Red else Color.Black,
                        fontWeight = if (state.waiveCancellationPolicy.collectAsState().value) FontWeight.SemiBold else FontWeight.Normal
                    )
                    // The no button uses the negated flag, so when waive is false this button is
                    // the selected one and the two buttons are never on together.
                    RadioButton(
                        selected = !state.waiveCancellationPolicy.collectAsState().value,
                        onClick = SelectNoWaiveClick(state),
                        modifier = Modifier.then(
                            other = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 4.dp,
                                bottom = 0.dp
                            )
                        ),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color.Red,
                            unselectedColor = Color.Black,
                            disabledColor = Color.Gray
                        )
                    )
                    // Mirrors the yes label with the condition negated, so exactly one of the two
                    // labels is highlighted at a time.
                    Text(
                        text = stringResource(R.string.no),
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 16.dp),
                        color = if (!state.waiveCancellationPolicy.collectAsState().value) Color.Red else Color.Black,
                        fontWeight = if (!state.waiveCancellationPolicy.collectAsState().value) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
