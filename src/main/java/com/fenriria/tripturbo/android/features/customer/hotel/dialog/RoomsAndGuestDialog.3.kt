package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

// Card for choosing the number of adult and child guests, followed by the children's ages.
@Composable
fun AddGuestsCard(screenState: SearchHotelVM.State, searchHotelVm: SearchHotelVM, context: Context) {

    // Sums the live adult and child counts. collectAsState subscribes to both flows, so a change
    // to either recomposes the heading. For example, 1 adult + 0 children = 1 shows "guest", and 1
    // adult + 1 child = 2 shows "guests".
    val totalGuestcount =
        screenState.noOfAdultGuest.collectAsState().value + screenState.noOfChildGuest.collectAsState().value


    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 8.dp
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The heading switches between singular and plural based on adults plus children,
                // not on adults alone.
                Text(
                    text = stringResource(if (totalGuestcount > 1) R.string.guests else R.string.guest),
                    modifier = Modifier
                        .padding(start = 4.dp),
                    color = colorResource(R.color.black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {

                    AnnotatedStringWithModifications(
                        text1 = "Adult  ",
                        text2 = "12 yrs & above",
                        primaryStyleColor = colorResource(R.color.black),
                        secondaryStyleColor = colorResource(R.color.gray),
                        primaryFontWeight = FontWeight.Medium,
                        secondaryFontWeight = FontWeight.Medium,
                        primaryFontFamily = FontFamily(Font(R.font.poppins_light)),
                        secondaryFontFamily = FontFamily(Font(R.font.poppins_light)),
                        primaryFontSize = 14.sp,
                        secondaryFontSize = 10.sp
                    )
                }

                // The label box has weight 1 and this counter has weight 0.6, so the counter gets
                // 0.6 / 1.6 = 37.5% of the row width. The children row uses the same split so both
                // counters line up.
                Row(
                    modifier = Modifier
                        .weight(0.6f),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The grey tint uses the same equality the click guard tests, so grey means
                    // the tap will be ignored. The icon stays clickable either way; only the guard
                    // blocks the decrement.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(onClick = {
                                // At least one adult per room
                                if (screenState.noOfAdultGuest.value > screenState.noOfRoom.value) {
                                    // Writes the adult flow directly instead of going through
                                    // searchHotelVm, unlike the child minus button. The guard
                                    // keeps adults at or above the room count. With 3 rooms and 3
                                    // adults the tap does nothing; with 4 adults it drops to 3.
                                    screenState.noOfAdultGuest.value -= 1
                                }
                            }),
                        imageVector = Icons.Filled.RemoveCircleOutline,
                        contentDescription = "subtract_adult",
                        tint = colorResource(
                            if (screenState.noOfAdultGuest.collectAsState().value ==
                                screenState.noOfRoom.collectAsState().value
                            )
                                R.color.gray_light
                            else
                                R.color.colorPrimary
                        )
                    )
                    // Reading through collectAsState makes the number update whenever the flow
                    // emits, whether the change came from this card or from the view model.
                    Text(
                        text = screenState.noOfAdultGuest.collectAsState().value.toString(),
                        modifier = Modifier
                            .padding(top = 4.dp),
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )
                    // Any upper limit on adults is left to addAdultGuest. This button has no guard
                    // and is always tinted primary.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(
                                onClick = {
                                    searchHotelVm.addAdultGuest(context)
                                }
                            ),
                        imageVector = Icons.Filled.AddCircleOutline,
                        contentDescription = "Add_adult",
                        tint = colorResource(R.color.colorPrimary)
                    )
                }

            }

            HorizontalLine(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                dividerColor = colorResource(R.color.gray_light)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    AnnotatedStringWithModifications(
                        text1 = "Children  ",
                        text2 = "Under 12 yrs",
                        primaryStyleColor = colorResource(R.color.black),
                        secondaryStyleColor = colorResource(R.color.gray),
                        primaryFontWeight = FontWeight.Medium,
                        secondaryFontWeight = FontWeight.Medium,
                        primaryFontFamily = FontFamily(Font(R.font.poppins_light)),
                        secondaryFontFamily = FontFamily(Font(R.font.poppins_light)),
                        primaryFontSize = 14.sp,
                        secondaryFontSize = 10.sp
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(0.6f),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The > 0 check stops removeChildGuest from being called at zero children.
                    // Unlike the adult minus, its tint does not change at the lower bound.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(
                                onClick = {
                                    if (screenState.noOfChildGuest.value > 0) {
                                        searchHotelVm.removeChildGuest()
                                    }
                                }
                            ),
                        imageVector = Icons.Filled.RemoveCircleOutline,
                        contentDescription = "subtract_Children",
                        tint = colorResource(R.color.colorPrimary)
                    )

                    Text(
                        text = screenState.noOfChildGuest.collectAsState().value.toString(),
                        modifier = Modifier
                            .padding(top = 4.dp),
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )

                    // Child additions always go through searchHotelVm, with the context passed
                    // along. This card adds no guard of its own.
                    Icon(
                        modifier = Modifier
                            .size(32.dp)
                            .padding(horizontal = 4.dp)
                            .clickable(
                                onClick = {
                                    searchHotelVm.addChildGuest(context)
                                }
                            ),
                        imageVector = Icons.Filled.AddCircleOutline,
                        contentDescription = "Add_children",
                        tint = colorResource(R.color.colorPrimary)
                    )

                }
            }

            HorizontalLine(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                dividerColor = colorResource(R.color.gray_light)
            )
            // Placed after the counters so the ages section renders below them. It is given the
            // same screenState and searchHotelVm, so it reads the same child count shown above.
            AddChildrenAgesCompo(screenState, searchHotelVm)

        }

    }

}
