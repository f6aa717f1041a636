/*
 * Stateless helper functions grouped in one class: date strings in several fixed patterns,
 * connectivity and phone-number checks, hiding the soft keyboard, Gson parsing into generic types,
 * and lookups that read the stored session through SessionManager or getSession. Each method
 * builds its own Calendar, formatter or Gson instance per call, so the calls need no particular
 * order.
 */
package com.fenriria.tripturbo.android.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.getSession
import com.fenriria.tripturbo.shared.log.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

class HelperUtils {

    /**
     * Formats the instant in UTC with milliseconds and a literal Z, so 15:30:00.000 local time in
     * a UTC+2 zone becomes T13:30:00.000Z.
     */
    fun test(date: Date): String {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.timeZone = TimeZone.getTimeZone("UTC")
        val formatted = cal.time
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(formatted)
    }

    /**
     * Character.isDigit accepts any Unicode digit, and an empty string returns true because all
     * holds when there is nothing to check.
     */
    fun isNumeric(toCheck: String): Boolean {
        return toCheck.all { Character.isDigit(it) }
    }

    fun getTodayDate(): String {
        val cal = Calendar.getInstance()
        return SimpleDateFormat("MM/dd/yyyy").format(cal.time)
    }

    fun getTodayDateForNewActivity(): String {
        val cal = Calendar.getInstance()
        return SimpleDateFormat("dd/MM/yyyy").format(cal.time)
    }

    /**
     * The English locale keeps the digits ASCII, while the patterns given without a locale use the
     * device default.
     */
    fun getTodayDateYMD(): String {
        val cal = Calendar.getInstance()
        return SimpleDateFormat("yyyy-MM-dd", Locale("en")).format(cal.time)
    }

    /**
     * Calendar.add carries over month and year boundaries, and a negative dayAfter moves backward,
     * so -1 gives yesterday.
     */
    fun getRelativeDateYMD(dayAfter: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR,dayAfter)
        return SimpleDateFormat("yyyy-MM-dd", Locale("en")).format(cal.time)
    }

    fun getTodayDateMDY(): String {
        val cal = Calendar.getInstance()
        return SimpleDateFormat("MM-dd-yyyy").format(cal.time)
    }

    /**
     * Z appends the zone offset in +HHmm form, such as +0200.
     */
    fun getCurrentTIme(): String {
        val cal = Calendar.getInstance()
        return SimpleDateFormat("HH:mm:ssZ").format(cal.time)
    }

    fun isInternetConnectivityAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork?.isConnectedOrConnecting == true
    }

    /**
     * Accepts exactly ten digits: 9, then one of the listed two-digit codes, then seven more
     * digits, so 9841234567 matches and 9831234567 does not.
     */
    fun validateNumber(mobileNumber : String): Boolean {
        val pattern = Pattern.compile(
            "^9(84|85|86|72|80|81|82|61|62|88|89)[0-9]{7}$"
        )
        val matcher = pattern.matcher(mobileNumber)
        return matcher.matches()
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, the decor view's token still identifies the window to hide the
        // keyboard from.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }

    fun hideKeyboardWithView(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Inline and reified so the anonymous TypeToken captures the concrete element type, which
     * erasure would otherwise drop.
     */
    inline fun <reified T> jsonToListConversion(data : String):  List<T> {
        val gson = Gson()
        return  gson.fromJson(data, object : TypeToken<List<T>>() {}.type)
    }

    inline fun <reified T> jsonToModelConversion(data : String): T?{
        val gson = Gson()
        return  gson.fromJson(data, object : TypeToken<T>() {}.type)
    }

    fun isSessionActive(context: Context) : Boolean{
        // A null manager and a missing stored record both count as inactive.
        return SessionManager.createManager(context)?.findOne()  != null
    }

    fun getUserCountry(context: Context) : String?{
        return SessionManager.createManager(context)?.findOne()?.user?.userDetail?.nationality
    }

    fun getCountryData(countryName: String?, context: Context): CountryData? {
        // Returns the first country whose localized name equals the trimmed input, or whose ISO-2
        // or ISO-3 code equals the untrimmed input exactly.
        return Constant.getAllCountries().find {
            context.getString(it.countryNameResId) == countryName?.trim() ||
                    it.iso2Code == countryName ||
                    it.iso3Code == countryName
        }
    }

    fun getBearerToken() : String? {
        return getSession()?.let {
            // Only the log output is masked; the returned header carries the real token.
            AppLogger.log("bearer token is : ${if (it.user?.accessToken != null) "***" else null}")
            "Bearer ${it.user?.accessToken}"
        }
    }

    fun convertHtmlTextToString(htmlText: String): String {
        AppLogger.log("HTML TEXT = $htmlText")

        // Compact mode separates block elements with a single newline.
        val normalText = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

        AppLogger.log("HTML TEXT2222 = $normalText")

        return normalText
    }
    fun isUrlLive(): Boolean {
        return ("https://live.booking-app.example/" == "https://live.booking-app.example/")
    }

    fun replaceSpaceFromUrl(originalUrl: String): String {
        // Only spaces are encoded, so "my file.pdf" becomes "my%20file.pdf" and other reserved
        // characters pass through unchanged.
        val cleanedUrl = originalUrl.replace(" ", "%20")

        AppLogger.log("Cleaned URL: $cleanedUrl")

        return cleanedUrl
    }
}
