/*
 * Stand-in for the picker of the Compose Nepali date picker library (see ../../date/NepaliDate.kt): a
 * dialog around the tree's NepaliDatePickerContent, with the parts of it that the tree lacks (header,
 * month and year bodies, weekday row, day and year cells, buttons).
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import np.com.kirangyawali.composeNepaliDate.R
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils
import np.com.kirangyawali.composeNepaliDate.date.YearMonth
import np.com.kirangyawali.composeNepaliDate.date.displayWithLocale
import np.com.kirangyawali.composeNepaliDate.ui.base.MonthGridView

private val monthNames = intArrayOf(
    R.string.Baisakh, R.string.Jestha, R.string.Ashar, R.string.Shrawan, R.string.Bhadra, R.string.Ashoj,
    R.string.Kartik, R.string.Mangsir, R.string.Poush, R.string.Magh, R.string.Falgun, R.string.Chaitra
)

private val weekdayNames = intArrayOf(
    R.string.weekday_1_short, R.string.weekday_2_short, R.string.weekday_3_short, R.string.weekday_4_short,
    R.string.weekday_5_short, R.string.weekday_6_short, R.string.weekday_7_short
)

/**
 * Dialog that picks a Bikram Sambat date, starting at initialDate (in the year list when
 * showYearPicker). OK hands the date to onSelectDate and closes through onCancel.
 */
@Composable
fun NepaliDatePicker(
    initialDate: NepaliDate,
    showYearPicker: Boolean,
    onCancel: () -> Unit,
    onSelectDate: (NepaliDate) -> Unit,
    minDate: NepaliDate? = null,
    maxDate: NepaliDate? = null
) {
    val yearPicker = remember { mutableStateOf(showYearPicker) }
    val selectedDate = remember { mutableStateOf(NepaliDateUtils.fillMissingWeekDayValue(initialDate)) }
    Dialog(onDismissRequest = onCancel) {
        Surface(shape = MaterialTheme.shapes.medium, color = Color.White) {
            NepaliDatePickerContent(
                yearPicker, minDate, maxDate, emptyList(), emptyList(), selectedDate, onSelectDate, onCancel
            ).invoke()
        }
    }
}

@Composable
internal fun DatePickerHeader(date: NepaliDate, onYearClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = displayWithLocale(date.year),
            modifier = Modifier.clickable(onClick = onYearClick),
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = stringResource(monthNames[date.month - 1]) + " " + displayWithLocale(date.day),
            style = MaterialTheme.typography.h5
        )
    }
}

@Composable
internal fun DatePickerYearBody(
    selectedDate: NepaliDate,
    minDate: NepaliDate,
    maxDate: NepaliDate,
    onYearSelected: (Int) -> Unit
) {
    val years = (minDate.year..maxDate.year).toList()
    val state = rememberLazyListState(years.indexOf(selectedDate.year).coerceAtLeast(0))
    LazyColumn(modifier = Modifier.height(300.dp), state = state) {
        items(
            years.size,
            DatePickerYearBodyItemKey({ it!! }, years),
            itemContent = { index -> DatePickerYearBodyItemContent(years, selectedDate, onYearSelected)(this, index) }
        )
    }
}

@Composable
internal fun DatePickerMonthBody(
    selectedDate: NepaliDate,
    minDate: NepaliDate,
    maxDate: NepaliDate,
    highlightDays: List<NepaliDate>,
    disableDays: List<NepaliDate>,
    onDateSelected: (NepaliDate) -> Unit
) {
    val months = remember(minDate, maxDate) {
        mutableStateOf(
            (minDate.year..maxDate.year).flatMap { y -> (1..12).map { m -> YearMonth(y, m) } }
                .filter { (it.year > minDate.year || it.month >= minDate.month) && (it.year < maxDate.year || it.month <= maxDate.month) }
        )
    }
    val state = rememberLazyListState(
        months.value.indexOf(YearMonth(selectedDate.year, selectedDate.month)).coerceAtLeast(0)
    )
    LazyRow(
        state = state,
        content = DatePickerMonthBodyLazyRowContent(minDate, maxDate, highlightDays, disableDays, onDateSelected, months)
    )
}

@Composable
internal fun DayOfWeekView() {
    Row {
        weekdayNames.forEach {
            Text(
                text = stringResource(it),
                modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp / 10),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
internal fun MonthDaysView(
    yearMonth: YearMonth,
    minDate: NepaliDate,
    maxDate: NepaliDate,
    highlightDays: List<NepaliDate>,
    disableDays: List<NepaliDate>,
    onDaySelected: (NepaliDate) -> Unit
) {
    val selectedItem = remember(yearMonth) { mutableStateOf<Int?>(null) }
    val firstDay = NepaliDateUtils.fillMissingWeekDayValue(NepaliDate(yearMonth.year, yearMonth.month, 1))
    val days = (1..NepaliDateUtils.daysInMonth(yearMonth.year, yearMonth.month)).toList()
    Column(modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp * 7 / 10)) {
        Text(
            text = stringResource(monthNames[yearMonth.month - 1]) + " " + displayWithLocale(yearMonth.year),
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold
        )
        MonthGridView(days, firstDay.dayOfWeek - 1) { day, _ ->
            val date = NepaliDate(yearMonth.year, yearMonth.month, day)
            val enabled = date in minDate..maxDate && disableDays.none { it.copy(dayOfWeek = 0) == date }
            val selected = selectedItem.value == day
            Box(
                modifier = Modifier
                    .width(LocalConfiguration.current.screenWidthDp.dp / 10)
                    .height(36.dp)
                    .clickable(enabled = enabled, onClick = MonthDaysViewItemClick(day, onDaySelected, date, selectedItem)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = displayWithLocale(day),
                    color = when {
                        selected -> MaterialTheme.colors.primary
                        !enabled -> Color.LightGray
                        highlightDays.any { it.copy(dayOfWeek = 0) == date } -> MaterialTheme.colors.secondary
                        else -> Color.Unspecified
                    },
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}

@Composable
internal fun YearViewItem(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp),
        textAlign = TextAlign.Center,
        color = if (isSelected) MaterialTheme.colors.primary else Color.Unspecified,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
    )
}

@Composable
internal fun DatePickerDialogButtons(onOk: () -> Unit, onCancel: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.End
    ) {
        TextButton(onClick = onCancel) { Text(stringResource(R.string.date_picker_cancel)) }
        TextButton(onClick = onOk) { Text(stringResource(R.string.date_picker_ok)) }
    }
}
