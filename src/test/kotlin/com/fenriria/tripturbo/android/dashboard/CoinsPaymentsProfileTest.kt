/*
 * Checks three screens of the logged-in customer: the loyalty coins, payment history and profile
 * editing. Each test builds the real activity under Robolectric and takes its view model from
 * ViewModelProvider, which gives back the instance the activity uses. It then waits, through
 * DashboardUi, until the state the screen loads has arrived. The profile test reads the name both
 * from the stored session and from the backend, so a change has to reach both, and a refused
 * change must reach neither.
 */
package com.fenriria.tripturbo.android.dashboard

import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.activities.loginCustomer
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.editProfile.CustomerEditProfileActivity
import com.fenriria.tripturbo.android.features.customer.editProfile.CustomerEditProfileVM
import com.fenriria.tripturbo.android.features.customer.payment.PaymentHistoryActivity
import com.fenriria.tripturbo.android.features.customer.payment.PaymentHistoryVM
import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile.TTCoinActivity
import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile.TTCoinVM
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.FileInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

/** Loyalty coins, payment history and edit profile, for the logged-in customer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoinsPaymentsProfileTest {
    /**
     * Read on each use, so it always gives the application Robolectric created for the current
     * test.
     */
    private val app get() = MainApplication.instance!!

    @Before
    fun setUp() {
        // Resets the backend and the app's singletons before the customer logs in.
        DashboardUi.start()
        loginCustomer(app)
    }

    /**
     * The first name in the stored session, or null if no session is stored.
     */
    private fun sessionName() = SessionManager.createManager(app)!!.findOne()?.user?.userDetail?.firstName
    /**
     * The first name that the backend holds for user 1, which the assertions treat as this
     * customer.
     */
    private fun backendName() = runBlocking { UserRepo(app).getUserDetail(1) }.response?.data?.firstName

    @Test
    fun theCoinScreenShowsTheBalanceAndTierTheBackendHolds() {
        // setup() takes the activity through create, start and resume, so its loading has begun.
        val activity = Robolectric.buildActivity(TTCoinActivity::class.java).setup().get()
        // The provider is keyed by the activity, so this is the view model that the screen itself
        // fills.
        val vm = ViewModelProvider(activity)[TTCoinVM::class.java]
        // The coin detail is null until the backend's answer arrives.
        DashboardUi.waitUntil("the coins") { vm.state.coinDetail.value != null }
        // 250 + 300 earned, 100 redeemed.
        assertEquals(450.0, vm.state.coinDetail.value?.totalRewardCoin)
        // The tier's card, with the balance and the tier to reach next.
        DashboardUi.waitUntil("the tier card") { DashboardUi.texts(activity).contains("AVAILABLE COIN") }
        // The tier's name and the next tier to reach, as the card shows them.
        assertTrue(DashboardUi.texts(activity).containsAll(listOf("Gold", "Unlock Platinum tier")))
    }

    @Test
    fun paymentHistoryPagesThroughTheCustomersPayments() {
        val activity = Robolectric.buildActivity(PaymentHistoryActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[PaymentHistoryVM::class.java]
        // 15 seeded payments of this customer: page 1 holds 10, page 2 the other 5, page 3 is empty.
        DashboardUi.waitUntil("both pages") { vm.state.transactionHistoryItem?.itemCount == 15 }
        // Newest first: item 0 is the last payment and item 14 the first. peek reads an item
        // without making the pager load more.
        assertEquals("TXN00015", vm.state.transactionHistoryItem?.peek(0)?.txnId)
        assertEquals("TXN00001", vm.state.transactionHistoryItem?.peek(14)?.txnId)
    }

    @Test
    fun editProfileSavesTheNewNameIntoTheSessionAndRefusesAnEmptyFirstName() {
        val activity = Robolectric.buildActivity(CustomerEditProfileActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[CustomerEditProfileVM::class.java]
        // The profile's email shows that the screen has loaded the customer before any field is
        // changed.
        DashboardUi.waitUntil("the profile") { vm.state.email.value == "customer@example.com" }
        // Captured before the refused update, to show that nothing changed.
        val before = sessionName()

        // An empty first name must be refused before anything is sent.
        vm.state.firstName.value = ""
        DashboardUi.click(activity, "Update")
        // The refusal is an error state with run set.
        DashboardUi.waitUntil("the refusal") { vm.state.isError.value?.run == true }
        assertEquals("Field cant be empty", vm.state.isError.value?.error)
        // Neither the session nor the backend holds a new name after the refusal.
        assertEquals(before, sessionName())
        assertEquals(before, backendName())

        // Clears the refusal so that the next update starts without a raised error.
        vm.state.isError.value = com.fenriria.tripturbo.android.framework.ScreenState.ERROR(false)
        vm.state.firstName.value = "Gita"
        vm.state.lastName.value = "Thapa"
        DashboardUi.click(activity, "Update")
        // Success is seen in the session, which the update writes once the backend has accepted
        // it.
        DashboardUi.waitUntil("the new name in the session") { sessionName() == "Gita" }
        assertEquals("Thapa", SessionManager.createManager(app)!!.findOne()?.user?.userDetail?.lastName)
        assertEquals("Gita", backendName())

        // A photo (the avatar part of the same update) becomes the avatar, served as uploaded.
        val png = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        // The avatar is sent through the repo directly, and the answer's avatar field is the
        // address it is served at.
        val avatar = runBlocking { CustomerRepo(app).sendUpdateProfilePictureRequest(FileInfo().apply { path = png.path }) }.response?.data?.avatar!!
        // The bytes served at that address must equal the bytes uploaded.
        assertArrayEquals(png.readBytes(), URL(avatar).readBytes())
        // The user's detail then gives the same avatar address.
        assertEquals(avatar, runBlocking { UserRepo(app).getUserDetail(1) }.response?.data?.avatar)
    }
}
