/*
 * Shows a full-screen dialog listing a service's booking policy and cancellation policy, each as a
 * card in a scrolling list. ServiceBookingPolicyDialog reads both values from the ServiceMenuState
 * returned by uiState and observes them, so the cards recompose when the state changes. PolicyItem
 * and CancellationPolicyItem then use each response's useDefaultPolicy flag to decide which text
 * to show. Back press closes the dialog through onClickCancel.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuState
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.response.BookingPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse

@Composable
fun ServiceBookingPolicyDialog(
    onClickCancel: () -> Unit,
    uiState: () -> ServiceMenuState
) {
    // uiState is called on every recomposition, and collectAsState subscribes to each stream. A
    // null value at either point means that card is left out of the list below.
    val bookingPolicyList = uiState().bookingPolicy.collectAsState().value
    val cancellationPolicyList = uiState().cancellationPolicy.collectAsState().value
    // Only a back press reaches onClickCancel, because taps outside are ignored.
    // usePlatformDefaultWidth is false so the Surface can fill the whole screen instead of the
    // platform's default dialog width.
    Dialog(onDismissRequest = {
        onClickCancel()
    }, properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )) {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            shape = RoundedCornerShape(5.dp),
            color = colorResource(id = R.color.my_background_color),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.fillMaxSize()) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) gives the title all the row width left over, so long text wraps
                    // inside the row.
                    Text(
                        text = "Booking and Cancellation Policy",
                        fontSize = 18.sp,
                        color = Color.Black,
                        modifier = Modifier.weight(1f)
                    )
                }



                Divider(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    thickness = 1.dp
                )


                // The list holds at most two items: the booking card first, then the cancellation
                // card, each present only when its value is non-null.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top
                ) {

                    //booking policy
                    bookingPolicyList?.let {
                        // The item captures the outer value, which the let block has just checked
                        // is non-null.
                        item {
                            PolicyItem(bookingPolicyList)
                        }
                    }

                    //cancellation policy
                    cancellationPolicyList?.let {
                        item {
                            CancellationPolicyItem(cancellationPolicyList)
                        }
                    }

                }
            }
        }
    }
}

@Composable
fun PolicyItem(item: BookingPolicyResponse) {
    CommonCard {
        Column(modifier = Modifier.padding(8.dp)) {

            // useDefaultPolicy is compared with true because it is nullable, so both null and
            // false take the provider branch.
            if(item.useDefaultPolicy == true) {
                item.defaultPolicy?.let { defaultPolicy ->
                    Text(
                        text = "Default policy",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        style = TextStyle(color = Color.Black)
                    )

                    // String interpolation never throws here. A null detailText becomes the text
                    // "null".
                    Text(
                        text = "${defaultPolicy.detailText}", // ✅ handle null safely
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

            } else {
            // If providerPolicy is null, the card holds only its padding and shows no text.
            item.providerPolicy?.let { providerPolicy ->

                Text(
                    text = "Your policy",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(color = colorResource(R.color.colorPrimary))
                )

                // For example, bookingEligibleTime 2 with timeUnit "hours" gives "...make booking
                // 2 hours in advance...", keeping the double space written in the template.
                Text(
                    text = "1 Customers are required to make booking  ${providerPolicy.bookingEligibleTime} ${providerPolicy.timeUnit} in advance to secure the desired time slot for their activity.",
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth()
                )

            }

            }
        }

    }



}

@Composable
fun CancellationPolicyItem(item: CancellationPolicyResponse) {
    CommonCard {
        Column(modifier = Modifier.padding(8.dp)) {

            Text(
                text = "Cancellation Policy",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(R.color.colorPrimary),
                modifier = Modifier.fillMaxWidth()
            )

            // The full-refund line appears only for the default policy. The tier list below is
            // shown whatever the flag's value.
            if (item.useDefaultPolicy == true) {
                Text(
                    text = "${item.cancellationPolicy?.fullRefundText}",
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The list and each of its entries may be null. A null list shows no lines, and a null
            // entry prints "null" through the safe call inside the template.
            val policies = item.cancellationPolicy?.policies
            if (policies != null) {
                for (it in policies) {
                    Text(
                        text = "${it?.detailText}", // ✅ handle null safely
                        fontSize = 12.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

        }
    }

}
