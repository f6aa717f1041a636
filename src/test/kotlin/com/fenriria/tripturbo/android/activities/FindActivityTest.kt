/*
 * Tests the activity list's paging sources and CustomerActivityVM directly, with no screen. Each
 * source is built with a CustomerRepo and MutableStateFlows that it writes side results into, such
 * as the image list or a no-data flag, and then one page is loaded. firstPage makes a Refresh load
 * with no key and a load size of 10, and casts the result to a Page. A failed load therefore fails
 * the cast rather than an assertion. The expected names, ids and prices are the backend seed's,
 * and setUp resets the seed before each test.
 */
package com.fenriria.tripturbo.android.activities

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivityVM
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForActivitiesByCitiesPgSource
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForActivitiesPgSource
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForCategoryActivity
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The activity list, by category and by city, through the paging sources the view models page with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FindActivityTest {
    /**
     * Set in setUp from the Robolectric application, which the config makes a MainApplication.
     */
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        // Puts the backend's data back to the seed so that the lists match the assertions.
        TestBackend.start().reset()
        // Resets the app's singletons along with the backend.
        AppSingletons.reset()
        app = ApplicationProvider.getApplicationContext()
    }

    /**
     * load is a suspend function, so it is run blocking on the test thread.
     */
    private fun <T : Any> firstPage(source: PagingSource<Int, T>) =
        runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 10, false)) } as PagingSource.LoadResult.Page<Int, T>

    @Test
    fun listShowsTheTrackedActivitiesAndTheirImages() {
        // Starts null, and only the source can fill it; the assertion at the end checks that it
        // did.
        val images = MutableStateFlow<ArrayList<String>?>(null)
        // The page comes back in the order the backend lists the tracked activities, and the test
        // asserts that order.
        val page = firstPage(SendPaginatedRequestForActivitiesPgSource(CustomerRepo(app), images, MutableStateFlow(false), app))
        val names = page.data.map { it.name }
        assertEquals(listOf("Sky Pokhara Paragliding", "Trishuli River Rafting", "Phewa Lake Boating", "Bhotekoshi Bungee"), names)
        // The first activity's starting price, compared with a delta of zero.
        assertEquals(6000.0, page.data[0].startingPrice!!, 0.0)
        assertTrue(images.value!!.isNotEmpty())
    }

    @Test
    fun categoriesOfAGroupThenTheActivitiesOfOneCategory() {
        val vm = CustomerActivityVM(app, CustomerRepo(app), ServiceProviderRepo(app))
        // Loads the categories of group 1 into the view model's state before it is read.
        runBlocking { vm.getCategoriesList(1) }
        val categories = vm.state.groupCategoryList.value!!
        assertEquals(listOf("Paragliding", "Rafting"), categories.map { it.name })

        // Pages through the activities of the first category returned.
        val page = firstPage(SendPaginatedRequestForCategoryActivity(CustomerRepo(app), app, categories[0].id!!, MutableStateFlow(false)))
        assertEquals(listOf("Sky Pokhara Paragliding", "Sarangkot Sunrise Flight"), page.data.map { it.name })
    }

    @Test
    fun searchByCityShowsThatCitysActivitiesAndAnUnknownCityNone() {
        val page = firstPage(SendPaginatedRequestForActivitiesByCitiesPgSource(CustomerRepo(app), "Pokhara", MutableStateFlow(null), MutableStateFlow(false), app))
        // Compared as a set of ids, so the order of the page does not matter.
        assertEquals(setOf(1, 3, 4), page.data.map { it.id }.toSet())

        // Kept so that the test can see the source set it once the city has no activities.
        val noData = MutableStateFlow(false)
        val none = firstPage(SendPaginatedRequestForActivitiesByCitiesPgSource(CustomerRepo(app), "Atlantis", MutableStateFlow(null), noData, app))
        assertTrue(none.data.isEmpty())
        // An empty page alone is not enough: the source must also raise the no-data flag.
        assertTrue(noData.value)
    }
}
