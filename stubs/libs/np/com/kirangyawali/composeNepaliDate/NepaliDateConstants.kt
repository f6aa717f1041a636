/*
 * Stand-in for the core of the Compose Nepali date picker library (see date/NepaliDate.kt): the range of
 * dates the calendar data covers.
 */
package np.com.kirangyawali.composeNepaliDate

import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils

object NepaliDateConstants {
    val minNepaliDate = NepaliDate(NepaliDateUtils.FIRST_YEAR, 1, 1)
    val maxNepaliDate = NepaliDate(NepaliDateUtils.LAST_YEAR, 12, NepaliDateUtils.daysInMonth(NepaliDateUtils.LAST_YEAR, 12))
}
