/*
 * Builds the cancellation screen's list items from CancellationState, whose flows the items
 * collect so that clicks elsewhere redraw them. policyHeader shows the recommended rules, and the
 * item wrappers delegate to CancellationItemContent, CancellationWaiverItem and SubmitItem.
 * policyList and policyActions draw only while cancelRecommendedPolicy is true. Each editable row
 * passes its index to its setter, so every field writes back to the matching row of the list.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.DropDownMenuCompoFromResource
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.DefaultCancellationPolicyList
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse

/** The items of CancellationScreenContent's list, top to bottom. */

/** The recommended policy, one line a rule. */
@Composable
internal fun policyHeader(cancellationPolicy: CancellationPolicyResponse?) {
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        Text(
            text = stringResource(R.string.main_cancellation_policy),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The full-refund line comes first, then one line for each rule that has detail text; null
        // entries and missing texts are skipped.
        cancellationPolicy?.cancellationPolicy?.fullRefundText?.let { PolicyDetailText(it) }
        cancellationPolicy?.cancellationPolicy?.policies?.forEach { policy ->
            policy?.detailText?.let { PolicyDetailText(it) }
        }
    }
}

@Composable
internal fun LazyItemScope.policyDescription(state: CancellationState) {
    // with puts the content object in scope, so its Content composable runs as this list item.
    with(CancellationItemContent(state)) { Content() }
}

/**
 * With a policy of one's own: row 0 is the full-refund time and unit; the waiver rows after it (time,
 * unit and refund %) show while waiving is chosen.
 */
@Composable
internal fun policyList(state: CancellationState, cancellationPolicyList: List<DefaultCancellationPolicyList>) {
    // Returning early keeps every row hidden while cancelRecommendedPolicy is false, whatever the
    // waiver flag says.
    if (!state.cancelRecommendedPolicy.collectAsState().value) return
    val waive = state.waiveCancellationPolicy.collectAsState().value
    // Row 0 always shows; the others show only while waiving. With three rows and no waiver only
    // row 0 shows; with the waiver, rows 1 and 2 follow, each with a refund % field.
    cancellationPolicyList.forEachIndexed { index, row ->
        if (index == 0 || waive) {
            Text(
                text = if (index == 0) "Full refund if cancelled before" else "Refund if cancelled before",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Row {
                // Equal weights split the row in half between the duration and its unit.
                Column(modifier = Modifier.weight(1f)) {
                    // The setter gets this row's index, so typing updates that row only.
                    OutlinedTextFieldCompo(
                        stringResource(R.string.holder_duration),
                        row.cancellationEligibleTime.collectAsState().value,
                        Icons.Filled.Timer,
                        CancellationEligibleTimeSetter(state, index),
                        keyboardType = KeyboardType.Number
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    DropDownMenuCompoFromResource(
                        label = stringResource(R.string.select_one),
                        menuItems = stringArrayResource(R.array.dd_hour_day_only),
                        onSelectItem = TimeUnitSetter(state, index),
                        overrideText = row.timeUnit.collectAsState().value
                    )
                }
            }
            // Row 0 is the full refund, so it has no percentage field.
            if (index != 0) {
                OutlinedTextFieldCompo(
                    "Refund %",
                    row.refundPercentage.collectAsState().value,
                    Icons.Filled.Timer,
                    RefundPercentageSetter(state, index),
                    keyboardType = KeyboardType.Number
                )
            }
        }
    }
}

@Composable
internal fun LazyItemScope.policyFooter(state: CancellationState) {
    with(CancellationWaiverItem(state)) { Content() }
}

/** Add and remove waiver rows, while a policy of one's own with waiving is chosen. */
@Composable
internal fun policyActions(
    state: CancellationState,
    cancellationPolicyList: List<DefaultCancellationPolicyList>,
    composeViewModel: ICancellationVM
) {
    // Both flags must be true, matching the case in which policyList shows waiver rows.
    if (!state.cancelRecommendedPolicy.collectAsState().value ||
        !state.waiveCancellationPolicy.collectAsState().value
    ) return
    Row {
        Column(modifier = Modifier.weight(1f)) {
            OutlineButtonCompo("Add", Icons.Outlined.AddCircle, null, onClick = AddClick(composeViewModel))
        }
        // Remove is offered only with two or more rows; with row 0 alone, Add is the only weighted
        // child and takes the whole width.
        if (cancellationPolicyList.size > 1) {
            Column(modifier = Modifier.weight(1f)) {
                OutlineButtonCompo("Remove", null, null, onClick = RemoveClick(composeViewModel))
            }
        }
    }
    // The spacer is 8dp tall, from its vertical padding on both sides, and appears only when the
    // buttons do.
    Spacer(modifier = Modifier.padding(vertical = 4.dp))
}

@Composable
internal fun LazyItemScope.policySubmit(composeViewModel: ICancellationVM, context: Context) {
    with(SubmitItem(composeViewModel, context)) { Content() }
}

/** Marks a preview drawn on a background. */
annotation class PreviewWithBackground
