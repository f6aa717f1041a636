/*
 * Tests CustomerActivityDetailVM against the seeded backend, without a screen.
 * sendServiceAndProviderDetailRequest runs a chain of requests for one activity and fills a
 * separate state field for each (detail, prices, inventory, policies, FAQ, reviews). An unknown id
 * stops the chain at its first step, leaving the later fields null and setting isError. Submitting
 * a review needs a logged-in customer, and the stored review then shows in the review list and in
 * the detail's review count. ReviewSubmitAction is tested on its own, with a counting lambda in
 * place of the send.
 */
package com.fenriria.tripturbo.android.activities

import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The activity detail's chain of calls (open to guests), and a review that is stored and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ViewAndReviewActivityTest {
    private lateinit var app: MainApplication
    /**
     * A new view model in each test, so that no state from another test's chain is left in it.
     */
    private lateinit var vm: CustomerActivityDetailVM

    @Before
    fun setUp() {
        // The backend's data goes back to the seed, so activity 1 has one review and activity 2
        // has none.
        TestBackend.start().reset()
        AppSingletons.reset()
        app = ApplicationProvider.getApplicationContext()
        vm = CustomerActivityDetailVM(app, CustomerRepo(app), ServiceProviderRepo(app))
    }

    @Test
    fun aGuestsDetailLoadsPricesInventoryPoliciesFaqAndReviews() {
        // The detail of activity 1, loaded as a guest: no login happens in this test.
        runBlocking { vm.sendServiceAndProviderDetailRequest(1) }
        val state = vm.state
        assertEquals("Paragliding", state.serviceDetail.value!!.ofService)
        // single() checks that there is exactly one price for this age group and nationality.
        val adultNepali = state.priceList.value!!.single { it.ageGroup == "Adult" && it.nationality == "Nepali" }
        assertEquals(8500, adultNepali.nprPrice)
        assertEquals("Tandem Flight", state.inventoryList.value!!.single().category)
        assertEquals(12, state.bookingPolicy.value!!.providerPolicy!!.bookingEligibleTime)
        assertEquals(48, state.cancellationPolicy.value!!.cancellationPolicy!!.fullRefundTime)
        // The answer to the FAQ's only question.
        assertEquals("100 kg", state.faqList.value!!.single().questions!!.single().answerOfUser!!.answer)
        assertEquals(1, state.reviewList.value!!.reviews!!.size)
    }

    @Test
    fun unknownActivityEndsTheChainWithAnError() {
        // There is no activity with id 999 in the seed.
        runBlocking { vm.sendServiceAndProviderDetailRequest(999) }
        assertNull(vm.state.serviceDetail.value)
        assertNull(vm.state.priceList.value)
        // The cast to ScreenState.ERROR fails the test if the state is of any other kind.
        assertTrue((vm.state.isError.value as ScreenState.ERROR).run)
    }

    @Test
    fun submittedReviewIsStoredAndTheReviewsReload() {
        // The customer logs in first, unlike the guest tests above.
        loginCustomer(app)
        // By the assertions below, 4 is the rating, which becomes the average of 4.0, and 2 is the
        // activity, whose review count then reads 1.
        runBlocking { vm.sendActivityReviewSubmitRequest(4, "Great rapids", 2) }
        val reviews = vm.state.reviewList.value!!
        assertEquals("Great rapids", reviews.reviews!!.single().comment)
        assertEquals(4.0, reviews.avgRating!!, 0.0)
        // Reloads the detail so that the count of reviews comes from the backend after the submit.
        runBlocking { vm.sendServiceAndProviderDetailRequest(2) }
        assertEquals(1, vm.state.serviceDetail.value!!.totReviews)
    }

    @Test
    fun reviewWithoutStarsOrTextIsNotSent() {
        // Counts calls to the send lambda passed to the action.
        var sent = 0
        val stars = androidx.compose.runtime.mutableIntStateOf(0)
        val text = androidx.compose.runtime.mutableStateOf("Nice")
        // The action reads the star count and the text from these states each time it is invoked,
        // and sends only when both are given.
        val submit = com.fenriria.tripturbo.android.features.customer.activity.dialogue.ReviewSubmitAction(stars, text, { _, _, _ -> sent++ }, 2)
        submit()
        // Five stars with text made of spaces only: blank text also blocks the send.
        stars.intValue = 5; text.value = "   "
        submit()
        assertEquals(0, sent)
        // Now both are given, so the next call sends exactly once.
        text.value = "Fine"
        submit()
        assertEquals(1, sent)
    }
}
