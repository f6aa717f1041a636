/*
 * Renders the policy tab of an activity detail screen as one column with three sections: booking
 * policy, cancellation policy, and terms and conditions. Each section reads a separate flow on the
 * state returned by uiState, collected as Compose state so a new emission recomposes this
 * function. The booking heading always shows, while its body and the other two sections appear
 * only when their data is non-null. Dividers sit between the sections whatever is shown.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.policyScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ireward.htmlcompose.HtmlText
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.AppendTextCompoIcon
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.ICustomerActivityDetailVm
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun TabContentPolicyScreen(
    uiState: () -> CustomerActivityDetailState,
    composeViewModel: ICustomerActivityDetailVm,
) {
    Column(modifier = Modifier.fillMaxWidth()) {

        Text(
            text = stringResource(R.string.booking_policy),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        Column(
            modifier = Modifier
                .padding(start = 12.dp, end = 4.dp),
        ) {

            // This value is only logged; the body below reads the same flow again.
            val bookingpolicy = uiState().bookingPolicy.collectAsState().value?.providerPolicy?.detailText
            AppLogger.log("BOOKING POLICY = $bookingpolicy")
            // The body shows only once a provider policy is present; before that, only the heading
            // is drawn.
            if (uiState().bookingPolicy.collectAsState().value?.providerPolicy!=null
                && uiState().bookingPolicy.collectAsState().value?.providerPolicy != null) {

                AppendTextCompoIcon(
                    uiState().bookingPolicy.collectAsState().value?.providerPolicy?.detailText.toString(),
                )
                Spacer(modifier = Modifier.height(4.dp))

            }
        }

        Divider()

        // A null value hides both the cancellation heading and its rules.
        val cancellation = uiState().cancellationPolicy.collectAsState().value
        if (cancellation != null) {
            Text(
                text = stringResource(R.string.cancel_policy),
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            Column(
                modifier = Modifier.padding(start = 12.dp, end = 4.dp, bottom = 8.dp),
            ) {
                AppendTextCompoIcon(cancellation.cancellationPolicy?.fullRefundText.toString())

                // Each rule adds one line after the full-refund line, and a null list adds
                // nothing.
                cancellation.cancellationPolicy?.policies?.forEach { data ->


                    if (data.detailText.isNullOrEmpty()) {
                        // Without detail text, the line is built from the rule's fields: for
                        // example, time 24, unit HOURS and percentage 50 give "Customer who cancel
                        // booking  24 HOURS before activity time will get 50 % refund".
                        AppendTextCompoIcon("Customer who cancel booking  " + data.cancellationEligibleTime + ' ' + data.timeUnit + ' ' + "before activity time will get " + data.refundPercentage + " % refund")
                    } else {
                        AppendTextCompoIcon(data.detailText.toString())
                    }
                }

            }
        }

        // This divider renders even when the cancellation section is hidden.
        Divider()

        val tncHTML = uiState().serviceDetail.collectAsState().value?.termsAndCondition

        if (tncHTML != null) {


            Text(
                text = stringResource(R.string.terms_condition),
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )

            AppLogger.log("TERMS AND CONDITIONS = $tncHTML")

            val justifyStyle = TextStyle(
                textAlign = TextAlign.Justify,
            )

            // The terms text is passed to HtmlText rather than plain Text so that its HTML markup
            // is interpreted, then justified at 12sp.
            HtmlText(
                text = tncHTML,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                style = justifyStyle,
                fontSize = 12.sp,
            )
        }
    }
}
