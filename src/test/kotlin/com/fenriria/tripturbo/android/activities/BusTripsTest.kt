package com.fenriria.tripturbo.android.activities

import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.bussewa.buslist.BusListVM
import com.fenriria.tripturbo.android.features.customer.bussewa.search.SearchBusVM
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import com.fenriria.tripturbo.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** Issue 10: the route list, a search by route, date and shift, another day of the strip, and no shift. */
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

    @Test
    fun routeListLoads() {
        val vm = SearchBusVM(app, CustomerRepo(app))
        vm.getBusSewaRouteList()
        waitFor { vm.state.value.routeList.value != null }
        assertEquals(listOf("Kathmandu", "Pokhara", "Chitwan", "Butwal", "Lumbini"), vm.state.value.routeList.value)
    }

    @Test
    fun searchListsTheTripsOfThatDayAndAnotherDayOfTheStripListsItsOwn() {
        val vm = BusListVM(app, CustomerRepo(app))
        val monday = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        assertEquals(listOf("T-201"), search(vm, monday, "Both"))
        assertEquals(emptyList<String>(), search(vm, monday.plusDays(1), "Both"))
        assertEquals(emptyList<String>(), search(vm, monday, "Night"))
    }

    @Test
    fun noShiftIsRefused() {
        val vm = SearchBusVM(app, CustomerRepo(app))
        assertFalse(vm.onValid())
        assertEquals("Choose a shift", vm.state.value.showMessage.value?.message)
    }
}
