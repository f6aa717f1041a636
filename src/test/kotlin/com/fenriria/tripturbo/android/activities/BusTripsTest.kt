package com.fenriria.tripturbo.android.activities

import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import cafe.adriel.voyager.core.model.ScreenModelStore
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.bussewa.activity.BusSewaActivity
import com.fenriria.tripturbo.android.features.customer.bussewa.buslist.BusListVM
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.says
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.waitFor
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** Issue 10: the bus screen's search (the route list, no shift, a route with trips and one without), another day of the strip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BusTripsTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        TestBackend.start().reset()
        AppSingletons.reset()
        app = ApplicationProvider.getApplicationContext()
    }

    private fun waitFor(done: () -> Boolean) = waitFor("the app's answer", done)

    private fun search(vm: BusListVM, date: LocalDate, shift: String): List<String?> {
        vm.state.value.searchBusResponse.value = null
        runBlocking { vm.searchBus(SearchBusDTO("Kathmandu", "Chitwan", date.toString(), shift)) }
        waitFor { vm.state.value.searchBusResponse.value != null }
        return vm.state.value.searchBusResponse.value!!.trips!!.map { it?.id }
    }

    /** The bus list's screen model, where Voyager keeps it (the library's store is internal to it). */
    private fun busList() = (ScreenModelStore::class.java.getMethod("getScreenModels").invoke(ScreenModelStore) as Map<*, *>)
        .values.filterIsInstance<BusListVM>().single()

    /** Taps the unlabelled control (a radio button) just before [label]. */
    private fun tapBefore(label: String) = screen().let { nodes -> nodes[nodes.indexOfFirst { it.says(label) } - 1] }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** Search Buses with the shift chosen: the trips that the bus list's search found. */
    private fun searchTo(destination: String, current: String): List<String?> {
        waitFor("the search form") { shows(current) && shows("Search Buses") }
        tap(current)
        waitFor("the cities") { shows("Butwal") }
        tap(destination)
        waitFor("the destination") { shows(destination) && shows("Search Buses") }
        tap("Search Buses")
        waitFor("the bus list") { shows("Kathmandu - $destination") }
        waitFor("the trips") { busList().state.value.searchBusResponse.value != null }
        return busList().state.value.searchBusResponse.value!!.trips!!.map { it?.id }
    }

    @Test
    fun busSearchAsksForAShiftThenFindsTheTripsOfARouteAndNoneOfAnother() {
        val bus = Robolectric.buildActivity(BusSewaActivity::class.java).setup().get()
        waitFor("today's date") { shows(LocalDate.now().toString()) }
        tap("Search Buses")
        waitFor("the shift message") { shows("Choose a shift") }
        tap("OK")
        tapBefore("Day")
        assertEquals(listOf("T-101"), searchTo("Pokhara", current = "Lumbini"))
        bus.onBackPressedDispatcher.onBackPressed()
        assertEquals(emptyList<String>(), searchTo("Butwal", current = "Pokhara"))
    }

    @Test
    fun searchListsTheTripsOfThatDayAndAnotherDayOfTheStripListsItsOwn() {
        val vm = BusListVM(app, CustomerRepo(app))
        val monday = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        assertEquals(listOf("T-201"), search(vm, monday, "Both"))
        assertEquals(emptyList<String>(), search(vm, monday.plusDays(1), "Both"))
        assertEquals(emptyList<String>(), search(vm, monday, "Night"))
    }
}
