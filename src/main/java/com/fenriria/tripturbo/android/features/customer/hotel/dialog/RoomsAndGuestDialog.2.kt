package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

// Card with the room count and the buttons that change it.
@Composable
fun AddRoomsCard(screenState: SearchHotelVM.State, searchHotelVM: SearchHotelVM, context: Context) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 8.dp
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                // Any count above one shows the plural label; one, and also zero or a negative
                // count, shows the singular.
                Text(
                    text = if (screenState.noOfRoom.collectAsState().value > 1) stringResource(id = R.string.rooms) else stringResource(
                        id = R.string.room
                    ),
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }


            // With weights 1 and 0.6, the label takes 1/1.6 = 62.5% of the row and the stepper
            // takes 37.5%. For example, on a 320dp row that is 200dp and 120dp.
            Row(
                modifier = Modifier
                    .weight(0.6f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The minus icon only turns gray at exactly one room; its click handler still runs
                // whatever the count, so any lower limit on rooms is applied inside
                // onRemoveRoomClick, not here.
                Icon(
                    imageVector = Icons.Filled.RemoveCircleOutline,
                    contentDescription = "Add_rooms",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp)
                        .clickable {
                            onRemoveRoomClick(screenState)
                        },
                    tint = colorResource(id = if (screenState.noOfRoom.collectAsState().value == 1) R.color.gray_light else R.color.colorPrimary)
                )
                // Reads the same noOfRoom state as the label and the minus tint, so all three
                // update together.
                Text(
                    text = screenState.noOfRoom.collectAsState().value.toString(),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
                Icon(
                    imageVector = Icons.Filled.AddCircleOutline,
                    contentDescription = "Add_guests",
                    modifier = Modifier
                        .size(32.dp)
                        .padding(horizontal = 4.dp)
                        .clickable {
                            // The plus icon always uses the primary tint. Unlike removal, adding
                            // passes the view model and context through, so the add path can act
                            // on both.
                            onAddGuestClick(searchHotelVM, screenState, context)
                        },
                    tint = colorResource(id = R.color.colorPrimary)
                )
            }
        }

    }
}
