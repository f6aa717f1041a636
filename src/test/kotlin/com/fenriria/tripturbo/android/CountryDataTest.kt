/*
 * Checks that every country in the app's list resolves to its own display string, that known
 * entries read as expected, and that HelperUtils finds a country again from its shown name or its
 * three-letter code.
 */
package com.fenriria.tripturbo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.android.utils.Constant
import com.fenriria.tripturbo.android.utils.CountryData
import com.fenriria.tripturbo.android.utils.HelperUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryDataTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun eachCountryHasItsOwnNameString() {
        val countries = Constant.getAllCountries()
        val names = countries.map { app.getString(it.countryNameResId) }
        // A set drops repeated names, so two countries that share one string resource would bring
        // this count below 196.
        assertEquals(196, names.toSet().size)
        assertEquals("Nepal", app.getString(CountryData.Nepal.countryNameResId))
        assertEquals("Democratic Republic of Congo", app.getString(CountryData.DemocraticRepublicOfCongo.countryNameResId))
        // The app finds a country back by its shown name or its ISO codes.
        assertEquals(CountryData.Nepal, HelperUtils().getCountryData("Nepal", app))
        assertEquals(CountryData.India, HelperUtils().getCountryData("IND", app))
    }
}
