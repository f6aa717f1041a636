package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo

// Contact section: the contact person heading, the edit icon,
// the informational note, the three contact cards and the pay button.
@Composable
fun ViewContactDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
) {
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A Box overlays the title and the icon, so the title is centred across the full width
            // rather than the space left beside the icon.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    "Contact Person *",
                    color = colorResource(id = R.color.colorPrimary),
                    style = MaterialTheme.typography.h6,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.Center)
                )
                // Pinned to the end edge on top of the title, so the icon's width never shifts the
                // title off centre.
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    // Click handler is remembered per state provider
                    val onEditClick = remember(uiState) { { uiState().EditContactClick() } }
                    // The handler reads uiState() at tap time, so a stale state object is never
                    // edited.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = onEditClick),
                        tint = colorResource(id = R.color.colorPrimary)
                    )
                }
            }

            Divider(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                "Skyline Travel will contact you at this mobile number or email address as required.",
                color = colorResource(id = R.color.md_grey_500),
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )
            // Cards stack in a fixed order: first, second, third.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CommonCard {
                    // The cards get the state provider, not a snapshot, so each one reads the
                    // current state itself.
                    ViewContactCardFirst(uiState)
                }

                CommonCard {
                    ViewContactCardSecond(uiState)
                }
                CommonCard {
                    ViewContactCardThird(uiState)
                }
            }
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
            ) {
                ButtonCompo("Pay Now") {
                    // uiState() is read when the button is tapped, not when it is composed, so the
                    // pay action always acts on the latest state.
                    uiState().PayNowClick(composeViewModel)
                }
            }
        }
    }

}
