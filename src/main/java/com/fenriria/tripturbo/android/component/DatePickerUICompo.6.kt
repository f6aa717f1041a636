package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CheckInAndCheckOutDates
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils

// Joint check-in and check-out date picker: keeps the dates and the calendar
// visibility in state and lays out the two date fields with their calendar icons.
@Composable
fun JointDatePickerCompo(
    onCheckedOutDate: (String) -> Unit,
    onCheckedINDate: (String) -> Unit
) {
      // Default check-in is today and default check-out is one day later. Both are only displayed:
      // neither callback fires until the user picks a date, so callers do not learn these defaults
      // from this composable.
      val todayEngDate = DateAndTimeUtils.getTodayEngDate()
    val relativeDateEngYMD = DateAndTimeUtils.getRelativeDateEngYMD(dateOfTomorrow = 1 )
    var showCalendarView by remember { mutableStateOf(false) }
    // Selects which field the next picked date goes to. The icon clicks set it before they open
    // the calendar, so the callback below always sees the field that opened it.
    var checkInDateOrCheckOutDate by remember { mutableStateOf(CheckInAndCheckOutDates.CheckInDate) }
    // remember keeps the first composition's value, so a later recomposition on a new day still
    // shows the original default until a date is picked.
    var checkInDate by remember { mutableStateOf(todayEngDate) }
    var checkOutDate by remember { mutableStateOf(relativeDateEngYMD) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
       MediumTextFont14(stringResource(id = R.string.check_in_date)+" & "+stringResource(id = R.string.check_out_date)+" " , modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
            CommonCard {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp), contentAlignment = Alignment.TopStart) {
                   Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                       // weight(1f) on both halves splits the width equally around the divider;
                       // the weight sets each half's width, not fillMaxWidth.
                       Row(modifier = Modifier
                           .fillMaxWidth()
                           .padding(horizontal =10.dp)
                           .weight(1f)
                           ,verticalAlignment = Alignment.CenterVertically
                       ) {
                           Text(
                               text = checkInDate,
                               modifier = Modifier.padding(start = 10.dp,top=6.dp),
                               fontSize = 14.sp,
                               fontWeight = FontWeight.SemiBold,
                               fontFamily = FontFamily(Font(R.font.poppins_light))
                           )
                           Icon(
                               imageVector = Icons.Filled.CalendarMonth,
                               contentDescription ="Calendar_icon",
                               modifier = Modifier
                                   .size(42.dp)
                                   .padding(start = 16.dp)
                                   .clickable {
                                       // The target must be set before the flag. Otherwise the
                                       // calendar could open while still pointing at the field
                                       // chosen last time.
                                       checkInDateOrCheckOutDate = CheckInAndCheckOutDates.CheckInDate
                                       showCalendarView = true
                                   },
                               tint = colorResource(id = R.color.gray_light)
                           )
                       }
                       VerticalLine(modifier =Modifier.fillMaxHeight().width(2.dp))
                       Row(modifier = Modifier
                           .fillMaxWidth()
                           .padding(horizontal =10.dp)
                           .weight(1f)
                           ,verticalAlignment = Alignment.CenterVertically
                       ) {
                           Text(
                               text = checkOutDate,
                               modifier = Modifier.padding(start = 10.dp,top=6.dp),
                               fontSize = 14.sp,
                               fontWeight = FontWeight.SemiBold,
                               fontFamily = FontFamily(Font(R.font.poppins_light)),
                               textAlign = TextAlign.Center
                           )
                           Icon(
                               imageVector = Icons.Filled.CalendarMonth,
                               contentDescription ="Calendar_icon",
                               modifier = Modifier
                                   .size(42.dp)
                                   .padding(start = 16.dp)
                                   .clickable {
                                       checkInDateOrCheckOutDate = CheckInAndCheckOutDates.CheckOutDate
                                       showCalendarView = true
                                   },
                               tint = colorResource(id = R.color.gray_light)
                           )
                       }
                    }
                    // The calendar is composed only while this flag is true. The second lambda
                    // clears the flag, and that is the only place in this code that hides it.
                    if (showCalendarView){
                        // The picker's second callback argument is ignored; only the date string
                        // is stored and passed on.
                        DatePickerView(
                            { selectedDate, _ ->
                                // The picked date goes to whichever field opened the calendar
                                if (checkInDateOrCheckOutDate == CheckInAndCheckOutDates.CheckInDate) {
                                    // Local state updates first so the text shows the new date,
                                    // and then the caller is told.
                                    checkInDate = selectedDate
                                    onCheckedINDate(selectedDate)
                                } else {
                                    checkOutDate = selectedDate
                                    onCheckedOutDate(selectedDate)
                                }
                            },
                            { showCalendarView = false }
                        )
                    }
               }
            }
        }
}
