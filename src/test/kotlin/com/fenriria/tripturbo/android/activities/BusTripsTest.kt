/*
 * Drives the bus search screen under Robolectric against the test backend, which is reset to its
 * seed before each test. Each test builds BusSewaActivity and works through its Compose tree with
 * the shared screen helpers (shows, tap, waitFor), polling until the expected text appears.
 * searchTo is the common path: open the city list from the current city, pick a destination,
 * search, and wait for the bus list. Voyager's store of screen models lives for the whole process,
 * so setUp clears it; otherwise a SearchBusVM left by an earlier test would make the single()
 * lookup in searchTo throw.
 */
package com.fenriria.tripturbo.android.activities

import androidx.compose.ui.semantics.SemanticsActions
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import cafe.adriel.voyager.core.model.ScreenModelStore
import com.fenriria.tripturbo.android.features.customer.bussewa.activity.BusSewaActivity
import com.fenriria.tripturbo.android.features.customer.bussewa.search.SearchBusVM
import com.fenriria.tripturbo.says
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.waitFor
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate

/** The bus screen's search (the route list, no shift, a route with trips and one without), another day of the strip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BusTripsTest {

    @Before
    fun setUp() {
        // Starts the backend if it is not already up, then puts its data back to the seed, so
        // every test sees the same routes and trips.
        TestBackend.start().reset()
        // Resets the app-wide singletons as well, so both sides start each test from the same
        // state.
        AppSingletons.reset()
        // Without this, the screen models of the previous test's activity remain in the store.
        screenModels().clear()
    }

    /** Voyager's screen models, kept for the process by screen (the library's store is internal to it). */
    private fun screenModels() = ScreenModelStore::class.java.getMethod("getScreenModels").invoke(ScreenModelStore) as MutableMap<*, *>

    /** Taps the unlabelled control (a radio button) just before [label]. */
    private fun tapBefore(label: String) = screen().let { nodes -> nodes[nodes.indexOfFirst { it.says(label) } - 1] }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** Search Buses with the shift chosen: the bus list opens with the trips that it found. */
    private fun searchTo(destination: String, current: String) {
        // The form is ready once it shows both the current city and the search button.
        waitFor("the search form") { shows(current) && shows("Search Buses") }
        // The city list gets the routes loaded when it opens.
        waitFor("the routes") { screenModels().values.filterIsInstance<SearchBusVM>().single().state.value.routeList.value != null }
        tap(current)
        // Butwal is one of the seeded cities, so its text shows that the list has opened.
        waitFor("the cities") { shows("Butwal") }
        tap(destination)
        waitFor("the destination") { shows(destination) && shows("Search Buses") }
        tap("Search Buses")
        // The bus list's heading joins "Kathmandu" and the chosen destination.
        waitFor("the bus list") { shows("Kathmandu - $destination") }
    }

    @Test
    fun busSearchAsksForAShiftThenListsTheTripsOfARouteAndSaysWhenThereAreNone() {
        // The activity is kept so that its back dispatcher can return to the form later in the
        // test.
        val bus = Robolectric.buildActivity(BusSewaActivity::class.java).setup().get()
        // The date field starts on today's date in LocalDate's yyyy-MM-dd form.
        waitFor("today's date") { shows(LocalDate.now().toString()) }
        tap("Search Buses")
        // Searching before a shift is chosen only raises this message, and OK dismisses it.
        waitFor("the shift message") { shows("Choose a shift") }
        tap("OK")
        // The shift radio buttons carry no text, so the button is the node just before its "Day"
        // label.
        tapBefore("Day")
        searchTo("Pokhara", current = "Lumbini")
        // All three texts must be present: the operator, the fare in the app's currency format,
        // and the departure time tagged with its shift.
        waitFor("the day trip") { shows("Greenline Tours") && shows("NPR 1,500.00") && shows("07:00 (Day)") }
        // With the Day shift chosen, this operator's trip must not be listed.
        assertFalse(shows("Mountain Overland"))
        // Back returns to the form, which now shows Pokhara (the last destination), so that text
        // is what opens the city list next.
        bus.onBackPressedDispatcher.onBackPressed()
        searchTo("Butwal", current = "Pokhara")
        // The seed has no trips from Pokhara to Butwal, so the list shows its empty message.
        waitFor("no trips") { shows("Buses not available!") }
    }

    @Test
    fun aDayTappedInTheStripListsTheTripsOfThatDayAndAFailedSearchSaysWhy() {
        Robolectric.buildActivity(BusSewaActivity::class.java).setup()
        waitFor("today's date") { shows(LocalDate.now().toString()) }
        // "Both" shifts, so the trips of a day are not filtered by shift.
        tapBefore("Both")
        searchTo("Chitwan", current = "Lumbini")
        // Chitwan Express runs on Mondays, Wednesdays and Fridays: two neighbouring days of the strip, one with it.
        val runs = { day: LocalDate -> day.dayOfWeek in setOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY) }
        // Picks, from tomorrow or the day after, a day whose running status differs from the next
        // day's. For example, if tomorrow is Saturday: Saturday and Sunday both have no trip, so
        // the day after (Sunday) is taken, because Monday has one. Only Saturday and Sunday are
        // two days in a row without a trip, and no two days in a row both have one, so one of the
        // two days always qualifies.
        val first = (1L..2L).map { LocalDate.now().plusDays(it) }.first { runs(it) != runs(it.plusDays(1)) }
        // Orders the pair so that withTrip is the day the route runs.
        val (withTrip, without) = if (runs(first)) first to first.plusDays(1) else first.plusDays(1) to first
        // The text tapped in the strip is the date as DateAndTimeUtils formats it with the flag
        // true, followed by one space.
        val dayOf = { day: LocalDate -> DateAndTimeUtils.dateTimeFormat(day.toString(), true) + " " }
        // Going back to the day without a trip checks that the list is replaced when the day
        // changes, not only filled.
        for ((day, text) in listOf(without to "Buses not available!", withTrip to "Chitwan Express", without to "Buses not available!")) {
            tap(dayOf(day))
            waitFor("the trips of $day") { shows(text) }
        }
        // With the backend down, the next day tapped makes the search fail.
        TestBackend.stop()
        tap(dayOf(withTrip))
        waitFor("the failed search's message") { shows("Server Error") }
        // Starts the backend again before the test ends.
        TestBackend.start()
    }
}
