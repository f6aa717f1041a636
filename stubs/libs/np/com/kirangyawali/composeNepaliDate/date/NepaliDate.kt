/*
 * Stand-in for the core of the Compose Nepali date picker library (np.com.kirangyawali.composeNepaliDate),
 * which no registry serves: the Bikram Sambat date, its conversion to and from the Gregorian calendar
 * (NepaliDateUtils) and the picker (ui/date/NepaliDatePicker.kt). Only the members the app and the
 * tree's picker screens call.
 */
package np.com.kirangyawali.composeNepaliDate.date

import java.util.Locale

/**
 * A Bikram Sambat date: month 1 is Baisakh, month 12 Chaitra. dayOfWeek is 1 (Sunday) to 7
 * (Saturday), 0 while unknown (see NepaliDateUtils.fillMissingWeekDayValue); it takes no part in
 * the order.
 */
data class NepaliDate(val year: Int, val month: Int, val day: Int, val dayOfWeek: Int = 0) : Comparable<NepaliDate> {

    override fun compareTo(other: NepaliDate): Int =
        compareValuesBy(this, other, NepaliDate::year, NepaliDate::month, NepaliDate::day)

    /** This date moved into bounds.first..bounds.second. */
    fun inBounds(bounds: Pair<NepaliDate, NepaliDate>): NepaliDate = maxOf(bounds.first, minOf(this, bounds.second))
}

/** One month of a Bikram Sambat year. */
data class YearMonth(val year: Int, val month: Int)

/** The number written in the digits of the default locale. */
fun displayWithLocale(number: Int): String = String.format(Locale.getDefault(), "%d", number)
