/*
 * Draws a booking summary card in Jetpack Compose from a nullable booking result. BookingCard
 * works out a status label, then stacks header, contact, service, add-on, passenger and status
 * rows. Most of these rows use the shared TextRow and TextRowIcon layouts. Two remembered states,
 * the arrow icon and the expanded flag, change together inside the click handler that BookingCard
 * passes to TextRowIcon. A separate helper pulls the date part out of a date-and-time string with
 * a regex.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Each field is read through safe calls, so a null result still renders. Missing values show as
 * "null", "-" or empty text, depending on how each row formats them.
 */
@Composable
fun BookingCard(
    result: PagingBookingList.BookingResult?,
    onClick: () -> Unit
) {
    // Logs the add-on text only when a booking is present.
    result?.let {
        AppLogger.log("ADDED EXTRA PRICING LIST = ${it.addedExtraPricings}")
    }

    // Holds the arrow icon across recompositions. It starts as the collapsed arrow and must stay
    // in step with expandPax, because both change in the same click handler.
    val imageVector: MutableState<ImageVector> = remember{
        mutableStateOf( Icons.Filled.ExpandMore)
    }
    val expandPax: MutableState<Boolean> = remember{
        mutableStateOf(false)
    }

    // Status stays empty unless the booking status is "ACTIVE". Any other status, a null status or
    // a null result leaves the Status row blank.
    var status =""
    if(result?.status=="ACTIVE"){

        // bookedFor must be non-null here, or the !! throws. The branches treat a negative result
        // as a booking time still ahead and a positive one as a time already passed.
        val comparisonResult: Int = DateAndTimeUtils.getDifferenceBetweenDateInAMPM(result?.bookedFor!!)
        if (comparisonResult < 0) {
            status ="ACTIVE"
            AppLogger.log("The given date and time is in the future.")
        } else if (comparisonResult > 0) {
            status ="EXPIRED"
            AppLogger.log("The given date and time is in the past.")
        } else {
            AppLogger.log("The given date and time is the same as the current date and time.")
        }


    }


    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 10.dp),
        shape = RoundedCornerShape(5),
        backgroundColor = Color.White,
        elevation = 2.dp
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Header row, with SpaceBetween pushing the booking ID to the left edge and the
            // booking date to the right.
            Row(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // With a null result, the string template renders the text "Booking ID: null".
                Text(
                    text = "Booking ID: ${result?.productId}",
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )

                Text(
                    text = result?.bookingDate ?: "",
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Column {
                // Booker's mobile, or e-mail when there is no mobile; the value is not used
                if (!result?.bookedBy?.mobile.isNullOrEmpty()) result?.bookedBy?.mobile else result?.bookedBy?.email

                // Calling toString on a missing name shows the text "null" instead of the "-" used
                // by the contact rows below.
                TextRow(
                    title = "Booked By",
                    subTitle = result?.bookedBy?.name.toString()
                )

                TextRow(
                    title = "Contact",
                    subTitle = result?.contactPerson?.name
                        ?: "-"
                )

                // Rows with an empty title continue the contact block, so mobile and e-mail appear
                // as extra lines under "Contact".
                TextRow(
                    title = "",
                    subTitle = result?.contactPerson?.mobile
                        ?: "-"
                )

                TextRow(
                    title = "",
                    subTitle = result?.contactPerson?.email
                        ?: "-"
                )


                Divider(
                    modifier = Modifier.padding(start = 2.dp, end = 2.dp),
                    color = colorResource(id = R.color.gray_ada2a2)
                )

                // Either part prints as "null" inside the template when it is missing.
                TextRow(
                    title =  "Booked For",
                    subTitle = "${result?.category} ${result?.bookingOf?.service}"
                )

                // Only the first ticket's date is shown. The time slot comes from the booking
                // itself, and nothing is drawn when the list is null or empty.
                result?.ticketList?.let {
                    it.firstOrNull()?.let { ticketItem ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(4.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {

                            // Display Ticket Date
                            Text(
                                text = ticketItem.forDate ?: "",
                                modifier = Modifier.padding(end = 2.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )

                            // Display Time Slot
                            Text(
                                text = result?.timeSlot.toString(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.End, // Align the time slot to the end
                                maxLines = 4,
                            )
                        }

                    }
                }


                result?.addedExtraPricings?.let {
                    // addedExtraPricings is passed straight in as a subtitle, so it is text. The
                    // divider and the Add-ons row appear only when that text is non-empty.
                    if (!it.isNullOrEmpty()) {
                        Divider(
                            modifier = Modifier.padding(start = 2.dp, end = 2.dp),
                            color = colorResource(id = R.color.gray_ada2a2)
                        )
                        TextRow(title = stringResource(id = R.string.add_ons), subTitle = it)
                    }
                }

                Divider(
                    modifier = Modifier.padding(start = 2.dp, end = 2.dp),
                    color = colorResource(id = R.color.gray_ada2a2)
                )

                // The whole passenger section, including its trailing divider, is skipped when
                // ticketList is null. An empty list still shows the row with a count of "0".
                result?.ticketList?.let {
                    // The passenger count is the ticket list size, so three tickets display "3".
                    TextRowIcon(title = "# of Pax", subTitle =  it.size.toString() , imageVector = imageVector.value,{
                        // The icon is chosen from the flag before the flip. While collapsed
                        // (false), it switches to the "less" arrow, then the flag becomes true and
                        // the list opens.
                        if(expandPax.value) imageVector.value = Icons.Filled.ExpandMore else imageVector.value = Icons.Filled.ExpandLess
                        expandPax.value = !expandPax.value
                    })
                    if(expandPax.value){
                        // Numbering starts at one, so the first ticket is labelled "Pax 1". Each
                        // row shows nationality and age group.
                        it.forEachIndexed { index, ticketItem ->
                            TextRow(
                                title = "Pax ${index+1}",
                                subTitle = "${ticketItem.nationality} -${ticketItem.ageGroup}"
                            )
                        }
                    }

                    Divider(
                        modifier = Modifier.padding(start = 2.dp, end = 2.dp),
                        color = colorResource(id = R.color.gray_ada2a2)
                    )

                }

                TextRow(
                    title = "Status",
                    subTitle = status
                )
            }
        }
    }
}

/**
 * Label-and-value row with a grey title on the left and a right-aligned value that wraps to at
 * most four lines. It logs both strings on every composition.
 */
@Composable
fun TextRow(title:String,subTitle:String){
    AppLogger.log("TITLE AND SUBTITLE = $title, $subTitle")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp, horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        Text(
            text = title,
            color = colorResource(id = R.color.md_grey_500),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = subTitle,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End, // Align the subtitle to the end
            maxLines = 4
        )
    }
}


/**
 * Clickable row whose whole width and trailing icon both invoke the same onClick. The title takes
 * 90% of the width, and the nested row with the value and icon fills what remains.
 */
@Composable
fun TextRowIcon(title:String,subTitle:String, imageVector: ImageVector,  onClick: () -> Unit){
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable { onClick() }
            .padding(4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(0.9f),
            color = colorResource(id = R.color.md_grey_500),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )

        // Holds the subtitle and the 30dp arrow icon side by side, spread apart by SpaceBetween.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = subTitle,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End, // Align the subtitle to the end
            )
            Icon(
                imageVector = imageVector,
                contentDescription = "Status",
                modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        onClick()
                    },
                tint = colorResource(id = R.color.black)
            )
        }

    }
}


/**
 * Returns only the date group from text shaped like four digits, dash, two digits, dash, two
 * digits, a space, then HH:MM with two AM/PM letters directly after the minutes. It returns null
 * when nothing matches and throws on a null argument because of the !!.
 */
private fun separateDateAndTime(bookedFor: String?): String? {
    // Regex pattern to match the date and time
    // This pattern will match dates in the format yyyy-MM-dd followed by time in the format HH:MM with AM/PM.
    val regex = """(\d{4}-\d{2}-\d{2}) (\d{2}:\d{2}[APMapm]{2})""".toRegex()

    // Find the match
    val matchResult = regex.find(bookedFor!!)

    // Destructure the match result if found
    matchResult?.destructured?.let { (date, time) ->
        AppLogger.log("Date: $date, Time: $time")
        // The return inside the lambda exits the whole function with the captured date. The time
        // group is only logged.
        return date
    } ?: run {
        // Reached only when find returns null, because the let block returns before the elvis
        // operator could run.
        AppLogger.log("No matching date and time found.")
        return null
    }
}

/**
 * Preview with a null booking. It shows "Booking ID: null", "-" for the contact rows, no passenger
 * or add-on section and an empty status.
 */
@Preview
@Composable
fun BookingCardPreview(){
    BookingCard(null){}
}
