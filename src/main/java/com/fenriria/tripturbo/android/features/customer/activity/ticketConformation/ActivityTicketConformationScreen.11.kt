package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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

// Shows the contact details card, the passenger summary card with adult and child entries,
// and the pay button.
@Composable
fun ViewPassengerDetail(
    uiState: () -> ActivityTicketConformationState,
    context: Context,
    onEsewaPaymentClick: () -> Unit,
    composeViewmodel: IActivityTicketConformationVm
) {

   CommonCard {
       Column(
           modifier = Modifier
               .fillMaxWidth()
               .padding(8.dp)
       ) {
           Box(
               modifier = Modifier
                   .fillMaxWidth(),

           ) {
               // The title is centred across the full width while the edit icon sits at the end of
               // the same Box, so the two share one row.
               Text(
                   text = "Contact Person *",
                   color = colorResource(id = R.color.colorPrimary),
                   modifier = Modifier
                       .align(alignment = Alignment.Center),
                   fontWeight = FontWeight.Bold,
                   textAlign = TextAlign.Center,
                   style=MaterialTheme.typography.h6
               )

               Box(modifier = Modifier.align(alignment = Alignment.CenterEnd)) {
                   // The click lambda is remembered with uiState as its key, so a new handler is
                   // made only when a different uiState function is passed.
                   Icon(
                       painterResource(id = R.drawable.ic_edit),
                       "",
                       Modifier.clickable(onClick = remember(uiState) { { ContactEditClick(uiState) } }),
                       tint = colorResource(id = R.color.colorPrimary)
                   )
               }


           }

           Divider(
               modifier = Modifier
                   .padding(vertical =8.dp),

               )



           Text(
               modifier = Modifier
                   .fillMaxWidth()
                   .padding(8.dp),
               text = "Trip turbo will contact you at this mobile number or email address in case of any changes in your flight.",
               textAlign = TextAlign.Start,
               color = colorResource(id = R.color.md_grey_500),
               fontSize = 12.sp
           )


               // Each of the three contact cards reads the same uiState function and shows its own
               // part of the contact details.
               Column() {
                   CommonCard {
                       ContactCardContent1(uiState)
                   }
                   CommonCard {
                       ContactCardContent2(uiState)
                   }
                   CommonCard {
                       ContactCardContent3(uiState)
                   }
               }

       }
   }
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),

                ) {
                Text(
                    text = "Passenger Summary",
                    modifier = Modifier
                        .align(alignment = Alignment.Center),
                    color = colorResource(id = R.color.colorPrimary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style=MaterialTheme.typography.h6
                )

                Box(modifier = Modifier.align(alignment = Alignment.CenterEnd)) {
                    // The click lambda is remembered with uiState as its key, like the contact
                    // edit icon, so it is not rebuilt on each recomposition.
                    Icon(
                        painterResource(id = R.drawable.ic_edit),
                        "",
                        Modifier.clickable(onClick = remember(uiState) { { PassengerSummaryEditClick(uiState) } }),
                        tint = colorResource(id = R.color.colorPrimary)
                    )
                }


            }

            Divider(
                modifier = Modifier
                    .padding(vertical =8.dp),

                )



            // The adult list is collected as Compose state, so the entries redraw when it emits. A
            // null value renders no adult entries. The label uses index + 1, so the first
            // passenger shows as 1 and not 0.
            uiState().adultPassengerList.collectAsState().value?.forEachIndexed { index, passengers ->
                Text(text = "PASSENGER  ${index + 1} ADULT",
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 8.dp))
                Column(modifier = Modifier.padding(4.dp)) {
                    CommonCard() {
                        AdultPassengerCardContent(adultPassengerSummary = passengers)
                    }
                }

            }

            Divider(
                modifier = Modifier
                    .padding(vertical =8.dp),
            )


            // A null or empty child list renders no child entries, while the divider above is
            // always drawn. The child numbering restarts at 1, so adults and children are counted
            // separately. For example, two adults and one child show ADULT 1, ADULT 2 and CHILD 1.
            if (!uiState().childPassengerList.collectAsState().value.isNullOrEmpty()) {
                uiState().childPassengerList.collectAsState().value?.forEachIndexed{ index, passengers ->
                    Text(text = "PASSENGER  ${index + 1} CHILD",
                        style = MaterialTheme.typography.body2,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = 8.dp))
                    Column(modifier = Modifier.padding(4.dp)) {
                        CommonCard() {
                            ChildPassengerCardContent(childPassengerSummary = passengers)
                        }

                    }
                }

            }


        }
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)) {

        // Pay Now only calls selectPaymentMethod on the view model; the choice of payment route is
        // left to it.
        ButtonCompo("Pay Now", onClick = {
            composeViewmodel.selectPaymentMethod() })
    }

}
