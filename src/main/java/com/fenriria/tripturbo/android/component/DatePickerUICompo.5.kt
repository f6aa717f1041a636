package com.fenriria.tripturbo.android.component

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import java.util.Calendar
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils
import np.com.kirangyawali.composeNepaliDate.ui.date.NepaliDatePicker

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
    // checkDateThreeMonthAgo returns "year+month+day"; each part must parse as an Int or toInt()
    // throws.
    val year = givenDate.split("+")[0].toInt()
    val month = givenDate.split("+")[1].toInt()
    val date = givenDate.split("+").last().toInt()

    val threeMonthsAgoDate = NepaliDateUtils.adToBs(year, month, date)
    val minimumDate = remember {
        mutableStateOf(threeMonthsAgoDate)
    }

    val maximumDate: MutableState<NepaliDate?> = remember { mutableStateOf(null) }

    // Rerun on every recomposition, so the bounds always follow the current fixedMaxDate. When it
    // is false, the minimum comes from getInstance() and the maximum stays null.
    if (fixedMaxDate) {
        minimumDate.value = threeMonthsAgoDate
        maximumDate.value = NepaliDateUtils.getInstance()
    } else {
        minimumDate.value = NepaliDateUtils.getInstance()
    }
    AppLogger.log("min ${minimumDate.value} max ${maximumDate.value}")

    val initialDate = DateAndTimeUtils.getStartingNepDate(startingDate)

    // Calendar.MONTH is zero-based, so the selection handler adds one for the AD month, while the
    // Nepali month is formatted as given. Both dates are reported through updatedDate first, then
    // onNepEngDate.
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
    )

}


/**
 * The picker is composed only while showPicker.value is true; cancelling sets it to false.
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

    // Keeps the last picked pair only while this composable stays in composition.
    var selectedNepaliDate by remember {
        mutableStateOf("")
    }
    var selectedEngDate by remember {
        mutableStateOf("")
    }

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
