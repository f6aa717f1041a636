/*
 * Loads the enrolled provider's service list, one service's menu and the company profile through
 * their view models, each built straight from UserRepo and ServiceProviderRepo and waited on until
 * its state fills or isError runs. setUp logs in the seeded provider before each test, and the
 * last test checks that the menu refuses a service id this provider does not hold.
 */
package com.fenriria.tripturbo.android.provider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyVM
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.YourServiceVM
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The enrolled provider's settings: your services and the company profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderServicesTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
        // Every test runs as this enrolled provider.
        ProviderTestSupport.logIn(app, "provider@example.com", "Provider@123")
    }

    @Test
    fun yourServicesShowsTheServiceAndItsMenuLoadsInventoryPricesScheduleAndPolicies() {
        val services = YourServiceVM(app, UserRepo(app), ServiceProviderRepo(app))
        services.composeViewModel.fetchData()
        ProviderTestSupport.waitUntil("the services") { services.state.serviceProviderList.value.isNotEmpty() }
        // single() fails the test unless exactly one service is listed.
        val service = services.state.serviceProviderList.value.single()
        assertEquals("Rafting", service.ofService)

        // A card opens the service menu with the id of its service and provider.
        val menu = ServiceMenuVM(app, UserRepo(app), ServiceProviderRepo(app))
        // The card's Int id is widened to the Long the menu keys on.
        menu.state.serviceAndProviderId.value = service.id!!.toLong()
        menu.composeViewModel.fetchInventoryList()
        // fetchInventoryList goes on to load prices, schedule and policy, and the test then reads
        // all four; the wait ends when loading stops or an error runs.
        ProviderTestSupport.waitUntil("the end of the chain") { menu.state.isLoading.value?.run == false || menu.state.isError.value?.run == true }
        // A null error text means no step of the chain was refused.
        assertEquals(null, menu.state.isError.value?.error)
        assertEquals(listOf("Trishuli half day"), menu.state.inventoryList.value!!.map { it.category })
        assertEquals(listOf(3500), menu.state.pricingList.value!!.map { it.nprPrice })
        assertEquals("07:00", menu.state.schedule.value!!.openingTime)
        assertEquals(true, menu.state.bookingPolicy.value!!.useDefaultPolicy)
    }

    @Test
    fun theCompanyProfileShowsItsContactPersonAndPayoutAccounts() {
        val vm = CompanyVM(app, UserRepo(app), ServiceProviderRepo(app))
        vm.composeViewModel.fetchData()
        // Waiting on the error too ends the wait on a refusal instead of at the timeout.
        ProviderTestSupport.waitUntil("the contact person") { vm.state.contactPersonInfo.value.fullName != null || vm.state.isError.value?.run == true }
        assertEquals("Maya Gurung", vm.state.contactPersonInfo.value.fullName)
        assertEquals("Himal Rafting", vm.state.serviceProviderInfo.value.name)
        assertEquals("Kathmandu", vm.state.serviceProviderInfo.value.districtName)
        assertEquals(listOf("Nabil Bank"), vm.state.paymentDetailInfo.value.bankDetail!!.map { it?.bankName })
    }

    @Test
    fun anotherProvidersServiceIsNotFound() {
        val menu = ServiceMenuVM(app, UserRepo(app), ServiceProviderRepo(app))
        // 9999 names no service of this provider.
        menu.state.serviceAndProviderId.value = 9999
        menu.composeViewModel.fetchInventoryList()
        ProviderTestSupport.waitUntil("the error") { menu.state.isError.value?.run == true }
        assertEquals("Service and provider not found.", menu.state.isError.value?.error)
        // Loading is turned off even when the request is refused.
        assertEquals(false, menu.state.isLoading.value?.run)
    }
}
