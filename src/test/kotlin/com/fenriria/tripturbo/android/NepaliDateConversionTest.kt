/*
 * Converts a Gregorian date to the Bikram Sambat calendar and back with the Nepali date library,
 * and checks the year, month, day and weekday.
 */
package com.fenriria.tripturbo.android

import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class NepaliDateConversionTest {

    @Test
    fun gregorianDateConvertsToItsNepaliDateAndBack() {
        // 1 Baisakh 2081 BS is Saturday 13 April 2024 AD.
        val newYear = NepaliDateUtils.adToBs(2024, 4, 13)
        // Weekdays count from Sunday as 1 here, so Saturday is 7 and Monday, 14 April 2025, is 2.
        assertEquals(NepaliDate(2081, 1, 1, dayOfWeek = 7), newYear)
        val back = NepaliDateUtils.bsToAd(newYear)
        // Calendar.MONTH counts from zero, so 1 is added to get April back as 04.
        assertEquals(
            "2024-04-13",
            DateAndTimeUtils.formatToDoubleDigitOfMonthAndDay(
                back.get(Calendar.YEAR), back.get(Calendar.MONTH) + 1, back.get(Calendar.DAY_OF_MONTH)
            )
        )
        // 366 days later (2081 is a long year) comes 1 Baisakh 2082.
        assertEquals(NepaliDate(2082, 1, 1, dayOfWeek = 2), NepaliDateUtils.adToBs(2025, 4, 14))
    }
}
