/*
 * Date picker fields for Compose screens. The two English variants build a platform
 * DatePickerDialog during composition. Its minimum is the current time, and it passes the chosen
 * day through DateAndTimeUtils.formatDate to a callback. DatePickerUICompo and YujanShowDatePicker
 * show the Nepali picker only while a Boolean state is true. They go through the private
 * ShowDatePicker, which converts the chosen BS date to AD and reports the pair as (nepali,
 * english) strings. JointDatePickerCompo keeps check-in and check-out strings in state and opens
 * DatePickerView for one field at a time. DatePickerView reports the picked day and the day after
 * it.
 */
package com.fenriria.tripturbo.android.component

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fenriria.tripturbo.shared.log.AppLogger
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils
import np.com.kirangyawali.composeNepaliDate.ui.date.NepaliDatePicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.fenriria.tripturbo.android.common.CheckInAndCheckOutDates
import com.fenriria.tripturbo.android.common.CommonCard
import androidx.compose.ui.tooling.preview.Preview

/**
 * Gregorian date field: shows datePicked, or text when that is empty, and sends the formatted pick
 * to updatedDate. The dialog opens on datePicked, or on today, and never allows earlier than
 * today.
 */
@Composable
fun EnglishDatePickerUICompo(
    datePicked: String = "",
    updatedDate: (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingTop: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    text: String,
    paddingEnd: Dp = 8.dp,
    showFromTomorrow: Boolean = false
) {

    val mContext = LocalContext.current

    // Declaring and initializing a calendar
    val mCalendar = Calendar.getInstance()
    // A non-empty datePicked must begin with a yyyy-MM-dd date, otherwise parse throws. An empty
    // one leaves the calendar at the current moment.
    if(datePicked.isNotEmpty()) {
        val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale("en")).parse(datePicked)
        mCalendar.time = formattedDate!!
    }
    val mYear = mCalendar[Calendar.YEAR]
    val mMonth = mCalendar[Calendar.MONTH]
    val initialDay = mCalendar[Calendar.DAY_OF_MONTH]
    // showFromTomorrow moves only the initially highlighted day, for example from day 14 to day
    // 15. The minimum date set below is still today.
    val mDay = if(showFromTomorrow){
        initialDay + 1
    }
    else{
        initialDay
    }

    // Setting the minimum date to the user's current date
    // in the system's default time zone
    mCalendar.time = Date()
    // The lambda's parameters shadow the outer mYear, mMonth and mDay and hold the user's choice.
    // DatePicker months are zero-based, so a pick in March arrives as 2 and is sent to formatDate
    // as month 3.
    val mDatePickerDialog = DatePickerDialog(
        mContext,
        { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->

            val dateFormatted = DateAndTimeUtils.formatDate("$mYear-${mMonth + 1}-$mDay")
            updatedDate.invoke(dateFormatted)
        }, mYear, mMonth, mDay
    )
    mDatePickerDialog.datePicker.minDate = mCalendar.time.time

    Box(
        modifier = Modifier
            .padding(start = paddingStart, end = paddingEnd, bottom = paddingBottom)
    ) {
        // The card and the trailing icon button both open the same dialog instance built above.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .clickable(onClick = { mDatePickerDialog.show() }),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(horizontal = 4.dp))
                // The chosen date is not stored here. The label only changes when the caller feeds
                // the value from updatedDate back in as datePicked.
                Text(
                    text = datePicked.ifEmpty { text },
                    modifier = Modifier
                        .padding(start = paddingStart)
                        .weight(8f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                IconButton(
                    onClick = { mDatePickerDialog.show() },
                    modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {
                    Icon(imageVector = imageVector, contentDescription = null)
                }
            }
        }
    }
}


// Handles a date change in the English date picker: keeps the picker's minimum date
// at the given calendar time and passes the formatted selected date to the callback.
private fun englishDatePickerUICompoDateChanged(
    calendar: Calendar,
    updatedDate: (String) -> Unit,
    view: DatePicker,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
) {
    // The caller passes a calendar it has already reset to the current time. Re-applying it on
    // every change keeps days before today unselectable.
    view.minDate = calendar.time.time
    // DatePicker months are zero-based
    val myFormat = "$year-${monthOfYear + 1}-$dayOfMonth"
    updatedDate(DateAndTimeUtils.formatDate(myFormat))
}


/**
 * Gregorian field whose dialog opens one day after stringDate, or after today when stringDate is
 * empty. Picks go to currentDate via englishDatePickerUICompoDateChanged. datePicked is only the
 * label, and its default is a non-empty resource string, so text appears only when the caller
 * passes an empty datePicked.
 */
@SuppressLint("HardwareIds")
@Composable
fun   EnglishDatePickerUiCompo(
    datePicked: String = stringResource(R.string.please_select_date),
    currentDate: (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    text: String,
    paddingEnd: Dp = 8.dp,
    stringDate: String,
) {
    val context = LocalContext.current
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale("en"))

    // The current-day string from DateAndTimeUtils is used only when stringDate is empty, and must
    // then parse with the yyyy-MM-dd formatter.
    val now = DateAndTimeUtils?.checkCurrentDay()



    // Both branches go through the same yyyy-MM-dd formatter. A string that does not start with
    // such a date makes parse throw.
    val date = if (stringDate.isEmpty()) {
        formatter?.parse(now!!)!!
    } else {
        formatter?.parse(stringDate!!)!!
    }

    val calendar = Calendar.getInstance()
    calendar.setTime(date)

    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    // The +1 makes the dialog highlight the following day: a stringDate on day 10 opens on day 11.
    val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]+1

    // From here on the calendar holds today, which is also the earliest selectable date
    calendar.time = Date()

    val datePickerDialog = DatePickerDialog(
        context,
        { dp, year, month, dayOfMonth ->
            englishDatePickerUICompoDateChanged(calendar, currentDate, dp, year, month, dayOfMonth)
        }, year, month, dayOfMonth
    )

    datePickerDialog.datePicker.minDate = calendar.time.time



    Box(
        modifier = Modifier.padding(
            start = paddingStart,
            end = paddingEnd,
            top = 0.dp,
            bottom = paddingBottom
        ), contentAlignment = Alignment.TopStart
    ) {
        // The whole 60dp row is clickable, and the icon button below opens the same dialog.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .height(60.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    colorResource(id = R.color.border),
                    RoundedCornerShape(4.dp)
                )
                .clickable {
                    datePickerDialog.show()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                Text(
                    text = if (datePicked.isNullOrEmpty()) text else datePicked,
                    modifier = Modifier
                        .padding(
                            start = paddingStart
                        )
                        .weight(8f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )

                IconButton(
                    onClick = {
                        datePickerDialog.show()

                    }, modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {

                    Icon(
                        imageVector = imageVector,
                        contentDescription = "username icon",
                        modifier = Modifier,
                        tint = Color.LightGray
                    )

                }
            }
        }


    }

}


/**
 * Field that opens the Nepali (BS) date picker. Each pick is sent to both updatedDate and
 * onNepEngDate as a (BS, AD) string pair. fixedMaxDate is passed through to ShowDatePicker to
 * choose the allowed range.
 */
@Composable
fun DatePickerUICompo(
    datePicked:String=stringResource(R.string.please_select_date),
    updatedDate:(String,String) -> Unit,
    imageVector: ImageVector,
    paddingTop:Dp = 8.dp,
    paddingBottom:Dp = 8.dp,
    paddingStart:Dp = 8.dp,
    text:String,
    paddingEnd:Dp = 8.dp,
    fixedMaxDate:Boolean = true,
    onNepEngDate:(String,String) -> Unit,
){
    // Fetching local context
    val context = LocalContext.current

    // Whether the picker dialog is to be shown; initially hidden
    val showPicker = remember { mutableStateOf(false) }

    Box(
       contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(
                    start = paddingStart,
                    end = paddingEnd,
                    top = paddingTop,
                    bottom = paddingBottom
                )
                .clip(RoundedCornerShape(4.dp))
                .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                .clickable {
                    AppLogger.log("date picker ui click ${fixedMaxDate}")
                    showPicker.value = true
                }
                ,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,

                ) {
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))

                // Because datePicked defaults to the non-empty "please select date" string, the
                // text placeholder shows only when the caller passes an empty value.
                if (datePicked.isNullOrEmpty()) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(8f),

                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }else {
                    Text(
                        text = datePicked,
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(8f),

                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }

                // Trailing icon button that also opens the picker
                IconButton(onClick = {
                    showPicker.value = true
                }
                    ,modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                )
                {
                    Icon(
                        imageVector = imageVector,
                        contentDescription = "username icon"
                    )
                }

            }

        }
    }

    // The picker is composed only while showPicker is true. datePicked doubles as the starting
    // date handed to ShowDatePicker.
    if(showPicker.value){
        // show picker and get the selected date back to caller ui
        ShowDatePicker(context, datePicked, showPicker, updatedDate,fixedMaxDate,onNepEngDate)
    }


}


// Shows the Nepali date picker and reports the picked date in both BS and AD form.
@Composable
private fun ShowDatePicker(
    context: Context,
    startingDate: String,
    showPicker: MutableState<Boolean>,
    updatedDate: (String, String) -> Unit,
    fixedMaxDate: Boolean = true,
    onNepEngDate: (String, String) -> Unit
) {

    // "year+month+day" of the date three months back
    val givenDate = DateAndTimeUtils.checkDateThreeMonthAgo()
    // The string is split on "+" three times: the first part is the year, the second the month and
    // the last the day. Each part must be numeric, or toInt throws.
    val year = givenDate.split("+")[0].toInt()
    val month = givenDate.split("+")[1].toInt()
    val date = givenDate.split("+").last().toInt()

    // Converts that AD date to BS so it can serve as the picker's lower bound.
    val threeMonthsAgoDate = NepaliDateUtils.adToBs(year, month, date)
    val minimumDate = remember {
        mutableStateOf(threeMonthsAgoDate)
    }

    // Starts as null, so no upper bound is applied unless the fixedMaxDate branch below sets one.
    val maximumDate: MutableState<NepaliDate?> = remember { mutableStateOf(null) }

    // These assignments run on every recomposition and override the remembered initial values.
    // With fixedMaxDate, the range runs from three months back up to
    // NepaliDateUtils.getInstance(). Without it, that value becomes the minimum.
    if (fixedMaxDate) {
        minimumDate.value = threeMonthsAgoDate
        maximumDate.value = NepaliDateUtils.getInstance()
    } else {
        minimumDate.value = NepaliDateUtils.getInstance()
    }
    AppLogger.log("min ${minimumDate.value} max ${maximumDate.value}")

    // The picker opens on a date derived by DateAndTimeUtils from the caller's startingDate
    // string.
    val initialDate = DateAndTimeUtils.getStartingNepDate(startingDate)

    NepaliDatePicker(
        initialDate,
        false,
        onCancel = { showPicker.value = false },
        onSelectDate = { nepaliDate ->

            val bsToAdDate = NepaliDateUtils.bsToAd(nepaliDate)
            val year = bsToAdDate.get(Calendar.YEAR)
            val month = bsToAdDate.get(Calendar.MONTH)
            val day = bsToAdDate.get(Calendar.DAY_OF_MONTH)
            val engDate = DateAndTimeUtils.formatToDoubleDigitOfMonthAndDay(year, month + 1, day)
            val nepDate = DateAndTimeUtils.formatToDoubleDigitOfMonthAndDay(
                nepaliDate.year,
                nepaliDate.month,
                nepaliDate.day
            )

            updatedDate.invoke(nepDate, engDate)

            onNepEngDate.invoke(nepDate, engDate)

        },
        minDate = minimumDate.value,
        maxDate = maximumDate.value
    )

}


/**
 * Lets a caller that owns showPicker open the Nepali picker without the field layout. It forwards
 * each (nepali, english) pick to updatedDate and onNepEngDate, and passes fixedMaxDate through
 * unchanged.
 */
@Composable
fun YujanShowDatePicker(
    context: Context,
    startingDate: String,
    fixedMaxDate: Boolean = true,
    showPicker: MutableState<Boolean>,
    updatedDate: (String, String) -> Unit,
    onNepEngDate: (String, String) -> Unit
) {

    var selectedNepaliDate by remember {
        mutableStateOf("")
    }
    var selectedEngDate by remember {
        mutableStateOf("")
    }

    // The caller toggles showPicker. The picker's cancel callback sets it to false through the
    // same MutableState.
    if (showPicker.value) {
        ShowDatePicker(
            context,
            startingDate,
            showPicker = showPicker,
            updatedDate = { nepaliDt: String, engDt: String ->
                selectedNepaliDate = nepaliDt
                selectedEngDate = engDt

                updatedDate.invoke(nepaliDt, engDt)
            },
            fixedMaxDate = fixedMaxDate,
            onNepEngDate = { nepDate, engDate ->
                onNepEngDate(nepDate, engDate)
            }
        )
    }
}


// Joint check-in and check-out date picker: keeps the dates and the calendar
// visibility in state and lays out the two date fields with their calendar icons.
@Composable
fun JointDatePickerCompo(
    onCheckedOutDate: (String) -> Unit,
    onCheckedINDate: (String) -> Unit
) {
      // Check-in defaults to today, and check-out defaults to one day later, via
      // getRelativeDateEngYMD(dayAfter = 1).
      val todayEngDate = DateAndTimeUtils.getTodayEngDate()
    val relativeDateEngYMD = DateAndTimeUtils.getRelativeDateEngYMD(dayAfter = 1 )
    var showCalendarView by remember { mutableStateOf(false) }
    // Records which icon opened the calendar, so that one shared DatePickerView can serve both
    // fields.
    var checkInDateOrCheckOutDate by remember { mutableStateOf(CheckInAndCheckOutDates.CheckInDate) }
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
                                       // Set before showCalendarView, so the selection handler
                                       // below knows to write the check-in date.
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
                    // DatePickerView shows its dialog as soon as it is composed, so this flag
                    // alone decides whether a calendar is on screen.
                    if (showCalendarView){
                        // Only the first value from DatePickerView, the picked day, is used. The
                        // computed next day is ignored here.
                        DatePickerView(
                            { selectedDate, _ ->
                                // The picked date goes to whichever field opened the calendar
                                if (checkInDateOrCheckOutDate == CheckInAndCheckOutDates.CheckInDate) {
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


@Composable
fun DatePickerView(
    onDateSelected: (checkInDate: String, checkOutDate: String) -> Unit,
    onCanceled: () -> Unit
) {
    val context = LocalContext.current
    val calendar = Calendar.getInstance()

    // These start at today's date and fix the dialog's initial selection. They are reassigned in
    // the callback, which does not move the dialog.
    var year = calendar.get(Calendar.YEAR)
    var month = calendar.get(Calendar.MONTH)
    var day = calendar.get(Calendar.DAY_OF_MONTH)

    val date = Date()
    calendar.time = date

    val dateString = remember {
        mutableStateOf("")
    }

    val dateString1 = remember {
        mutableStateOf("")
    }
    val datePickerDialog = DatePickerDialog(
        context,
        { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->
            calendar.set(mYear, mMonth, mDay)
            year = mYear

            // Computed after the calendar has been set to the picked day, so it is the length of
            // the picked month, for example 30 for April.
            val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            // On the last day of a month, the next day is day 1 of the following month. mMonth + 2
            // turns the zero-based pick into the next month numbered from 1: a pick of the 30th of
            // April (mMonth 3) gives month 5, day 1.
            if (mDay == maxDayOfMonth) {
                month = mMonth + 2
                day = 1

                calendar.set(mYear, month, day)
            } else {
                // Any other day gives the same month, numbered from 1, and the next day: a pick of
                // the 5th of April gives 4 and 6.
                month = mMonth + 1
                day = mDay + 1

                calendar.set(mYear, month, day)
            }

            // The 31st of December rolls over to the next year: year + 1, month 1, day 1.
            if (11 == mMonth && (mDay == maxDayOfMonth)) {//DECEMBER
                year = mYear + 1
                month = 1
                day = 1

                calendar.set(year, month, day)
            }

            AppLogger.log("LAST DAY OF THE MONTH = $maxDayOfMonth")
            // Both strings use months numbered from 1 and are not zero-padded, for example "Y-4-5"
            // and "Y-4-6".
            dateString.value = "${mYear}-${(mMonth + 1)}-${mDay}"
            dateString1.value = "${year}-${month}-${day}"

            onDateSelected(dateString.value, dateString1.value)

        }, year, month, day
    )

    // One second before now, so the current day stays selectable.
    datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
    // The dialog is shown directly during composition. The caller controls visibility by composing
    // DatePickerView only while its flag is true.
    datePickerDialog.show()

    // The dialog also dismisses after a date is confirmed, so onCanceled runs after a selection
    // too. That is what clears showCalendarView in JointDatePickerCompo.
    datePickerDialog.setOnDismissListener {
        AppLogger.log("DISMISSED CALENDAR")
        onCanceled()
        datePickerDialog.dismiss()
    }
    // Handles back presses or taps outside the dialog, which close it without a selection.
    datePickerDialog.setOnCancelListener {
        AppLogger.log("CANCELLED CALENDAR")
        onCanceled()
        datePickerDialog.cancel()
    }
}

@Preview(showBackground = true)
@Composable
fun DatePickerUICompoPreview() {
}
