/*
 * Stand-in for the core of the Compose Nepali date picker library (see NepaliDate.kt): conversion between
 * the Bikram Sambat and the Gregorian calendar.
 */
package np.com.kirangyawali.composeNepaliDate.date

import java.util.Calendar

object NepaliDateUtils {

    /** First year of the table. */
    internal const val FIRST_YEAR = 2070

    /**
     * Days of each month (Baisakh .. Chaitra) of the years 2070 to 2082 BS; the years after 2082
     * repeat the four-year cycle of 2079 to 2082, up to 2090.
     */
    private val knownYears = arrayOf(
        intArrayOf(31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30), // 2070
        intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30), // 2071
        intArrayOf(31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30), // 2072
        intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31), // 2073
        intArrayOf(31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30), // 2074
        intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30), // 2075
        intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30), // 2076
        intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31), // 2077
        intArrayOf(31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30), // 2078
        intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30), // 2079
        intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30), // 2080
        intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31), // 2081
        intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30), // 2082
    )

    /** Last year of the table. */
    internal const val LAST_YEAR = 2090

    /** 1 Baisakh 2070 BS is 14 April 2013 AD. */
    private val firstDayEpochDay = epochDay(2013, 4, 14)

    fun daysInMonth(year: Int, month: Int): Int {
        require(year in FIRST_YEAR..LAST_YEAR && month in 1..12) { "no calendar data for $year-$month BS" }
        val row = if (year <= 2082) year - FIRST_YEAR else 2079 - FIRST_YEAR + (year - 2079) % 4
        return knownYears[row][month - 1]
    }

    /** Today in Bikram Sambat. */
    fun getInstance(): NepaliDate {
        val today = Calendar.getInstance()
        return adToBs(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
    }

    /** The Bikram Sambat date of a Gregorian date (month 1..12). */
    fun adToBs(year: Int, month: Int, day: Int): NepaliDate {
        var left = epochDay(year, month, day) - firstDayEpochDay
        require(left >= 0) { "$year-$month-$day AD is before the calendar data" }
        var bsYear = FIRST_YEAR
        var bsMonth = 1
        while (left >= daysInMonth(bsYear, bsMonth)) {
            left -= daysInMonth(bsYear, bsMonth)
            if (++bsMonth > 12) {
                bsMonth = 1
                bsYear++
            }
        }
        return fillMissingWeekDayValue(NepaliDate(bsYear, bsMonth, left.toInt() + 1))
    }

    /** The Gregorian date of a Bikram Sambat date, as a Calendar at midnight of that day. */
    fun bsToAd(date: NepaliDate): Calendar {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(2013, Calendar.APRIL, 14)
        calendar.add(Calendar.DATE, daysFromFirstDay(date))
        return calendar
    }

    /** The date with its dayOfWeek (1 = Sunday .. 7 = Saturday). */
    fun fillMissingWeekDayValue(date: NepaliDate): NepaliDate {
        // 14 April 2013 was a Sunday.
        return date.copy(dayOfWeek = daysFromFirstDay(date) % 7 + 1)
    }

    private fun daysFromFirstDay(date: NepaliDate): Int {
        var days = date.day - 1
        for (y in FIRST_YEAR until date.year) for (m in 1..12) days += daysInMonth(y, m)
        for (m in 1 until date.month) days += daysInMonth(date.year, m)
        return days
    }

    /** Days since 1970-01-01 of a proleptic Gregorian date (month 1..12). */
    private fun epochDay(year: Int, month: Int, day: Int): Long {
        val y = if (month <= 2) year - 1L else year.toLong()
        val era = Math.floorDiv(y, 400L)
        val yoe = y - era * 400
        val mp = (month + 9) % 12
        val doy = (153 * mp + 2) / 5 + day - 1
        val doe = yoe * 365 + yoe / 4 - yoe / 100 + doy
        return era * 146097 + doe - 719468
    }
}
