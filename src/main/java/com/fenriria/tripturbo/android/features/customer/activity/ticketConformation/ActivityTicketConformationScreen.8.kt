package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun IamParticipant(uiState:() -> ActivityTicketConformationState,composeViewModel: IActivityTicketConformationVm) {
    Row(
        modifier = Modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(checked = uiState().isContactPersonAlsoPassenger.collectAsState().value, onCheckedChange = {
            if (uiState().contactName.value.isNullOrEmpty() || uiState().contactEmail.value.isNullOrEmpty() || uiState().contactMobile.value.isNullOrEmpty()){
                composeViewModel.eventValidation("Please fill contact detail first...")
            } else {
                uiState().isContactPersonAlsoPassenger.value = it
                if (it) {
                    // All words but the last form the first name; the last word is the last name.
                    val nameList = uiState().contactName.value!!.trim().split(" ");
                    val nameListSize = nameList.size;
                    if (nameListSize > 1) {
                        var firstName = "";
                        val iterations = nameListSize - 2
                        if (iterations >= 0) {
                            // Each word is appended with a trailing space, so "Ana Maria Lopez"
                            // gives first name "Ana Maria " and last name "Lopez".
                            for (i in 0..iterations) firstName = "$firstName${nameList[i]} ";
                        }
                        AppLogger.log("ADULT PASSENGER SIZE = " + GsonUtils.toString(uiState().adultPassengerList.value?.size))
                        // Only the first adult passenger is filled, so at least one must exist;
                        // get(0) on an empty list throws.
                        uiState().adultPassengerList.value?.get(0)?.firstName?.value =
                            firstName
                        uiState().adultPassengerList.value?.get(0)?.lastName?.value =
                            nameList[nameListSize - 1]
                    } else {
                        // A single-word name goes wholly into the first name, with an empty last
                        // name.
                        uiState().adultPassengerList.value?.get(0)?.firstName?.value =
                            uiState().contactName.value!!.trim()
                        uiState().adultPassengerList.value?.get(0)?.lastName?.value =
                            ""
                    }
                } else {
                    // Unchecking clears the first passenger's names.
                    uiState().adultPassengerList.value?.get(0)?.firstName?.value =
                        ""
                    uiState().adultPassengerList.value?.get(0)?.lastName?.value =
                        ""
                }
            }
        })
        Text(
            "I am a Participant.", modifier = Modifier.padding(horizontal = 0.dp, vertical = 14.dp)
            , textAlign = TextAlign.Center
        )
    }
}
