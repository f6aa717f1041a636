/*
 * Date and time string helpers built mostly on SimpleDateFormat with an English locale, working
 * with "yyyy-MM-dd" strings. Every formatter is created inside the method that uses it, and the
 * object has no fields, so no state is shared between calls. Relative dates start from
 * HelperUtils().getTodayDateYMD() and are shifted by getCalculatedDate. Other methods compare
 * parsed dates with compareTo, convert between 12-hour and 24-hour clock strings, build a
 * NepaliDate from a dashed string, and turn an ISO timestamp into an "ago" phrase. Parse errors
 * are thrown to the caller unless the method catches and logs them.
 */
package com.fenriria.tripturbo.android.utils

import android.os.Build
import com.fenriria.tripturbo.shared.log.AppLogger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils

object DateAndTimeUtils {

    /**
     * Returns the device's current date as "yyyy-MM-dd". The English locale keeps the digits ASCII
     * whatever the device language.
     */
    fun getFormattedDate(): String {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale("en")
        )

        val date: Date = Calendar.getInstance().time
        return sdf.format(date)
    }

    /**
     * Normalises a dashed date by parsing and reformatting it, so "2024-2-5" becomes "2024-02-05".
     * SimpleDateFormat parses leniently by default, so out-of-range parts roll over: "2024-13-01"
     * gives "2025-01-01". Text that cannot be parsed throws ParseException.
     */
    fun formatDate(date: String): String {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale("en")
        )
        val date1 = sdf.parse(date)
        val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale("en")).format(date1)
        return formattedDate
    }

    /**
     * Pads month and day to two digits and leaves the year as given: (2024, 2, 5) gives
     * "2024-02-05". The English symbols keep the digits ASCII.
     */
    fun formatToDoubleDigitOfMonthAndDay(year: Int, month: Int, day: Int): String {
        val decimalFormat =
            DecimalFormat("00", DecimalFormatSymbols(Locale.ENGLISH))
        return "$year-${decimalFormat.format(month)}-${decimalFormat.format(day)}"
    }


    fun checkCurrentDay(): String {
        val helperUtils = HelperUtils()
        // Adding 0 days only reformats today's date through the English-locale formatter.
        val currentDate = getCalculatedDate(helperUtils.getTodayDateYMD(), "yyyy-MM-dd", 0)
        // Splitting and rejoining with dashes gives back the same string as currentDate.
        val year = currentDate.split("-")[0]
        val month = currentDate.split("-")[1]
        val day = currentDate.split("-").last()
        val d = "$year-$month-$day"
        AppLogger.log("DateDBack: $d")
        return d
    }

    /**
     * Pads both parts to two digits: (9, 5) gives "09:05".
     */
    fun formatToDoubleDigitOfHourMinute(hour: Int, minute: Int): String {
        val decimalFormat =
            DecimalFormat("00", DecimalFormatSymbols(Locale.ENGLISH))
        return "${decimalFormat.format(hour)}:${decimalFormat.format(minute)}"
    }

    /**
     * Builds "year-month-(day-1)" and relies on lenient parsing in formatDate to roll day 0 back.
     * For example, "2024-03-01" becomes "2024-3-0", which formats as "2024-02-29".
     */
    fun getYesterdayFromGivenDate(stringDate: String): String {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale("en")
        )
        val date = sdf.parse(stringDate)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, which is why month + 1 is used when the string is rebuilt.
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val yesterDay = "$year-${month + 1}-${day - 1}"
        return formatDate(yesterDay)
    }

    /**
     * Mirrors getYesterdayFromGivenDate with day + 1. Lenient parsing rolls past month end, so
     * "2024-02-29" becomes "2024-2-30", which gives "2024-03-01".
     */
    fun getTomorrowFromGivenDate(stringDate: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        val date = sdf.parse(stringDate)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val nextDay = "$year-${month + 1}-${day + 1}"
        calendar.time = Date()
        return formatDate(nextDay)
    }

    /**
     * Shifts today back by 90 days, not by calendar months. It logs the dashed result but returns
     * the parts joined with plus signs, for example "2023+10+17".
     */
    fun checkDateThreeMonthAgo(): String {
        val helperUtils = HelperUtils()
        val currentDate = getCalculatedDate(helperUtils.getTodayDateYMD(), "yyyy-MM-dd", -90)
        val year = currentDate.split("-")[0]
        val month = currentDate.split("-")[1]
        val day = currentDate.split("-").last()
        val d = "$year+$month+$day"
        AppLogger.log("DateDBack: $currentDate")
        return d
    }

    /**
     * The list always holds three dates. When the given date is today, it holds the next three
     * days. Otherwise it holds the day before, the day itself and the day after. For example,
     * "2024-05-10" (not today) gives 09, 10 and 11.
     */
    fun getSevenDaysDate(date: String): ArrayList<String> {
        val listOfSevenDate = ArrayList<String>()
        val simpleDate = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        val currentDate = simpleDate.parse(date)
        val today = simpleDate.parse(HelperUtils().getTodayDateYMD())
        // Date equality compares milliseconds, and both values are parsed to midnight from the
        // same pattern, so only the calendar day matters.
        if (today == currentDate) {

            // the next three days after today
            for (i in 1..3) {
                val cal: Calendar = GregorianCalendar()
                cal.time = currentDate // Using today's date
                cal.add(Calendar.DATE, i)
                listOfSevenDate.add(simpleDate.format(cal.time))
            }
        } else {
            val difference = currentDate.time - today.time
            TimeUnit.MILLISECONDS.toDays(difference)

            // the given date with the day before and the day after
            for (i in -1..1) {
                val cal: Calendar = GregorianCalendar()
                cal.time = currentDate
                cal.add(Calendar.DATE, i)
                listOfSevenDate.add(simpleDate.format(cal.time))
            }
        }



        return listOfSevenDate
    }


    /**
     * Shifts a date by any number of days, positive or negative, and returns it in the same
     * pattern. DAY_OF_YEAR addition carries across months and years: "2024-03-01" with -1 gives
     * "2024-02-29". An empty date starts from the current moment instead.
     */
    fun getCalculatedDate(date: String, format: String, days: Int): String {
        val cal = Calendar.getInstance()
        val s = SimpleDateFormat(format, Locale("en"))
        if (date.isNotEmpty()) {
            cal.time = s.parse(date)
        }
        cal.add(Calendar.DAY_OF_YEAR, days)
        return s.format(Date(cal.timeInMillis))
    }


    /**
     * Reads year, month and day from a dashed string; the last dash-separated part is used as the
     * day. Null or empty input, a missing part or a non-numeric part all fall back to
     * NepaliDateUtils.getInstance(). A missing part throws IndexOutOfBoundsException and a
     * non-numeric part throws NumberFormatException, and both are caught here.
     */
    fun getStartingNepDate(nepDate: String?): NepaliDate {
        AppLogger.log("getStartingNepDate nepdate $nepDate")
        return if (nepDate == null || nepDate.isEmpty()) {
            NepaliDateUtils.getInstance()
        } else {
            try {
                val year = nepDate.split("-")[0]
                val month = nepDate.split("-")[1]
                val day = nepDate.split("-").last()
                NepaliDate(year.toInt(), month.toInt(), day.toInt())
            } catch (e: Exception) {
                AppLogger.log("couldn't parse starting nep date")
                NepaliDateUtils.getInstance()
            }
        }

    }

    /**
     * Formats "2024-02-05" as "Monday, 05 Feb 2024". With split, the text is cut at the comma and
     * the halves are swapped, giving " 05 Feb 2024\nMonday" with the leading space kept.
     */
    fun dateTimeFormat(date: String, split: Boolean = false): String {
        val dueDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        var dateTime: Date? = null
        try {
            dateTime = dueDateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        dateTime?.time
        val currentDatesFormat =
            if (split) SimpleDateFormat("EEEE, dd MMM yyyy", Locale("en")) else SimpleDateFormat(
                "EEEE, dd MMM yyyy", Locale("en")
            )
        return if (split) {
            val splitDate = currentDatesFormat.format(dateTime).split(",")
            splitDate[1] + "\n" + splitDate[0]
        } else currentDatesFormat.format(dateTime)
    }

    /**
     * Gives the day without padding and a short month: "2024-02-05" becomes "5 Feb".
     */
    fun formatDateWithMonthAndDay(date: String): String {
        val dueDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        var dateTime: Date? = null
        try {
            dateTime = dueDateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val currentDatesFormat = SimpleDateFormat("d MMM", Locale("en"))

        return currentDatesFormat.format(dateTime)
    }

    /**
     * Keeps only the clock part: "2024-02-05 03:30 PM" becomes "03:30 PM". If parsing fails, the
     * input is returned unchanged.
     */
    fun timeFormat(time: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale("en"))
        val sdf2 = SimpleDateFormat("hh:mm a", Locale("en"))
        var result: String = time
        try {
            val date = sdf.parse(time)
            result = sdf2.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns Date.compareTo against today: -1 if the date is before today, 0 if it is today, and
     * 1 if it is after.
     */
    fun getDifferenceBetweenDateInt(currentDate: String): Int {
        val simpleDate = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        return simpleDate.parse(currentDate).compareTo(simpleDate.parse(HelperUtils().getTodayDateYMD()))
    }

    /**
     * Returns 1 once the current moment is past the given "yyyy-MM-dd hh:mm a" time, 0 if it is
     * equal, and -1 before it.
     */
    fun getDifferenceBetweenDateInAMPM(given: String): Int {
        val simpleDate = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale("en"))
        return Calendar.getInstance().time.compareTo(simpleDate.parse(given))
    }
    /**
     * Returns 1 if endDate falls after startDate, 0 if they are the same day, and -1 if it falls
     * before.
     */
    fun getDifferenceBetweenDate(startDate: String, endDate: String): Int {
        val simpleDate = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
        val start = simpleDate.parse(startDate)
        return simpleDate.parse(endDate).compareTo(start)
    }

    /**
     * Re-pads HelperUtils().getTodayDateYMD() to two-digit month and day, for example "2024-2-5"
     * to "2024-02-05". Parts that are not numbers throw NumberFormatException.
     */
    fun getTodayEngDate(): String {
        val todayNepDate = HelperUtils().getTodayDateYMD()
        val year = todayNepDate.split("-")[0].toInt()
        val month = todayNepDate.split("-")[1].toInt()
        val day = todayNepDate.split("-").last().toInt()
        return formatToDoubleDigitOfMonthAndDay(year, month, day)
    }

    /**
     * Same padding as getTodayEngDate, applied to HelperUtils().getRelativeDateYMD(dayAfter).
     */
    fun getRelativeDateEngYMD(dayAfter: Int): String {
        val todayNepDate = HelperUtils().getRelativeDateYMD(dayAfter)
        val year = todayNepDate.split("-")[0].toInt()
        val month = todayNepDate.split("-")[1].toInt()
        val day = todayNepDate.split("-").last().toInt()
        return formatToDoubleDigitOfMonthAndDay(year, month, day)
    }


    /**
     * Returns milliseconds from start to end. Both times are parsed onto the same day, so "09:00
     * AM" to "10:30 AM" gives 5,400,000, and an end before the start gives a negative value.
     */
    fun differenceBetweenTwoTime(startTime: String, endTime: String): Long {
        val simpleDate = SimpleDateFormat("hh:mm a", Locale("en"))
        val start = simpleDate.parse(startTime)
        return simpleDate.parse(endTime).time - start.time
    }

    /**
     * Converts a 24-hour time to 12-hour: "14:05" becomes "02:05 PM".
     */
    fun formatTime(startTime: String): String {
        val simpleDate = SimpleDateFormat("HH:mm", Locale("en"))
        val time = simpleDate.parse(startTime).time
        return SimpleDateFormat("hh:mm a", Locale("en")).format(time)
    }

    /**
     * Both branches turn the input into "yyyy-MM-dd HH:mm:ss" text, which is then parsed in the
     * default time zone and subtracted from now. Months are whole 30-day blocks, and years are
     * months divided by 12.
     */
    fun getDurations(givenDate: String): String {
        var myDate: String = ""
        val daysInYear = 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val dateTimeFormatterParse = DateTimeFormatter.ISO_DATE_TIME

            val inputDateFormated: LocalDateTime =
                LocalDateTime.parse(givenDate, dateTimeFormatterParse)
            val dateTimeFormatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            myDate = inputDateFormated.format(dateTimeFormatter)

        } else {
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val newDate = date.parse(givenDate)

            myDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(newDate)
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = dateFormat.parse(myDate)
        val timeNow = Calendar.getInstance().time

        AppLogger.log("date " + date.time)
        AppLogger.log("date " + timeNow.time)

        val different = timeNow.time - date.time

        val elapsedDaysInt = TimeUnit.MILLISECONDS.toDays(different)
        val elapsedHoursInt = TimeUnit.MILLISECONDS.toHours(different) % 24
        val elapsedMinutesInt = TimeUnit.MILLISECONDS.toMinutes(different) % 60
        val elapsedSecondInt = TimeUnit.MILLISECONDS.toSeconds(different) % 60

        // Example: 400 elapsed days gives 13 months and 1 year, so the output is "1 year ago". 45
        // days gives 1 month, so the output is "1 month ago".
        val months = elapsedDaysInt / 30
        val years = months / daysInYear

        val stringBuilder = StringBuilder()
        AppLogger.log("date $years $months $elapsedDaysInt $elapsedHoursInt $elapsedSecondInt")

        // only the largest non-zero unit is shown
        when {

            years != 0.toLong() -> {

                if (years == 1.toLong()) {

                    stringBuilder.append("$years year ago")
                } else {
                    stringBuilder.append("$years years ago")

                }
            }


            months != 0.toLong() -> {

                if (months == 1.toLong()) {

                    stringBuilder.append("$months month ago")
                } else {
                    stringBuilder.append("$months months ago")

                }
            }


            elapsedDaysInt != 0.toLong() -> {
                when (elapsedDaysInt) {
                    1.toLong() -> {

                        stringBuilder.append("$elapsedDaysInt day ago")
                    }
                    else -> {

                        stringBuilder.append("$elapsedDaysInt days ago")

                    }
                }
            }
            elapsedHoursInt != 0.toLong() -> {

                when (elapsedHoursInt) {
                    1.toLong() -> {
                        stringBuilder.append("$elapsedHoursInt hour ago")
                    }
                    else -> {
                        stringBuilder.append("$elapsedHoursInt hours ago")

                    }
                }
            }
            elapsedMinutesInt!= 0.toLong() ->
                {
                    when (elapsedMinutesInt) {
                        1.toLong() -> {
                            stringBuilder.append("$elapsedMinutesInt minute ago")
                        }
                        else -> {                            stringBuilder.append("$elapsedMinutesInt minutes ago")
                        }
                    }
            }
            // The seconds phrases end with a trailing space. A difference under one second matches
            // no branch, so the result is an empty string.
            elapsedSecondInt != 0.toLong() -> {
                when (elapsedSecondInt) {
                    1.toLong() -> {
                        stringBuilder.append("$elapsedSecondInt second ago ")
                    }
                    else -> {
                        stringBuilder.append("$elapsedSecondInt seconds ago ")
                    }
                }
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Converts "14:05:30" to "02:05 PM". The AM/PM markers follow the device's default locale.
     */
    fun removeSeconds(inputTime: String) :String {
        // Parse the input time string
        val sdf = SimpleDateFormat("HH:mm:ss")
        val date = sdf.parse(inputTime)

        // Format the time without seconds
        val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return outputFormat.format(date)
    }


}
