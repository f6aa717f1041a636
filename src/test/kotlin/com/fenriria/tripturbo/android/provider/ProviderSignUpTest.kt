/*
 * Walks a new vendor's sign-up from end to end under Robolectric, and checks two form rules on the
 * view model alone. The main test starts real activities as Android would and taps Compose nodes
 * by their text. Its path runs from the login to the registration activity, then OTP verification
 * against the test backend, with a wrong code first and then the one read from a test-only path.
 * From there it goes back to the login, through e-mail activation and sign-in, and ends on the
 * dashboard's enrolment state. Each hop goes through next(), which polls for the started intent,
 * checks its target class and builds that activity. fill and submit let the validation tests skip
 * the UI.
 */
package com.fenriria.tripturbo.android.provider

import android.app.Activity
import com.facebook.internal.FacebookInitProvider
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.registration.SubmitVendorRegistration
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ServiceProviderRegistrationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ServiceProviderRegistrationScreenVM
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shownTexts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign up as a provider from the login's link, through the activities, to the dashboard's enrolment page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderSignUpTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
    }

    /**
     * Every field gets a value that passes validation, so a test can vary the mobile number alone
     * and see which check refuses it.
     */
    private fun fill(vm: ServiceProviderRegistrationScreenVM, mobile: String) = vm.state.apply {
        firstName.value = "Hari"; lastName.value = "Rai"; email.value = "hari.rai@example.com"
        mobileNumber.value = mobile; password.value = "Hari@12345"; confirmPassword.value = "Hari@12345"
    }

    /** The "Create an account" button's action: validate, then send the form as a Vendor. */
    private fun submit(vm: ServiceProviderRegistrationScreenVM) = SubmitVendorRegistration(vm, { vm.state }, vm.composeViewModel)()

    /** Starts the activity that the last one asked for, as Android would. */
    private inline fun <reified A : Activity> next(from: Activity, what: String): A {
        // Polls because the start follows asynchronous work. Peeking leaves the intent queued for
        // the next line.
        ProviderTestSupport.waitUntil(what) { shadowOf(from).peekNextStartedActivity() != null }
        // Taking the intent removes it, so a later next() on the same activity sees only newer
        // starts.
        val intent = shadowOf(from).nextStartedActivity
        // A wrong target fails here, with both class names shown.
        assertEquals(A::class.java.name, intent.component?.className)
        // setup() takes the activity through create, start and resume, so its screen is composed
        // before the test taps on it.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    @Test
    fun providerSignsUpFromTheLoginVerifiesTheOtpLogsInAndTheDashboardShowsStep1AsCurrent() {
        // The login activity needs this content provider, and Robolectric does not install the
        // manifest's providers on its own.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.fenriria.tripturbo.android.FacebookInitProvider")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The link text is read from the app's resources, so the test follows any change to its
        // wording.
        ProviderTestSupport.tap(app.getString(R.string.register_as_serviceprovider))
        val signUp = next<ServiceProviderRegistrationActivity>(login, "the sign-up screen")
        val vm = signUp.loginVM
        fill(vm, "9812345670")
        ProviderTestSupport.tap("Create an account")
        // The dialog opens only once the backend has accepted the form; it carries the new user's
        // id, which is read on the next line.
        ProviderTestSupport.waitUntil("the OTP dialog") { vm.state.showVerificationDialog.value?.run == true }
        val userId = vm.state.showVerificationDialog.value!!.userId!!

        // What the OTP dialog's verify button sends.
        vm.composeViewModel.eventSendOTPVerification(userId, "000000")
        // A wrong code must set an error without ending the flow, so the right code can still be
        // sent for the same user id.
        ProviderTestSupport.waitUntil("the refusal") { vm.state.isError.value?.run == true }
        assertEquals("Invalid OTP.", vm.state.isError.value?.error)

        // The backend's test path returns the code it issued for this e-mail, as the person would
        // read it from their message.
        val otp = JSONObject(ProviderTestSupport.testGet("__test__/otp/?username=hari.rai@example.com")).getString("otp")
        vm.composeViewModel.eventSendOTPVerification(userId, otp)
        ProviderTestSupport.waitUntil("the OTP success") { "OTP Verified Success" in shownTexts() }
        // Dismissing the success dialog is what sends the app back to the login, which the next
        // line waits for.
        ProviderTestSupport.tap(app.getString(R.string.ok))

        val again = next<LoginActivity>(signUp, "the login")
        // The login asks for a verified e-mail: the person follows the mailed activation link.
        ProviderTestSupport.testGet("__test__/verify-email?username=hari.rai@example.com")
        again.loginVM.state.userName.value = "hari.rai@example.com"
        again.loginVM.state.password.value = "Hari@12345"
        ProviderTestSupport.tap("SignIn")
        val dashboard = next<BottomNavigationActivity>(again, "the dashboard")
        // The session saved by the real login must carry the Vendor group, the group that routes
        // the app to the provider dashboard.
        assertEquals(listOf("Vendor"), SessionManager.createManager(app)!!.findOne()!!.user!!.userDetail!!.groups)

        // A new provider's dashboard is the enrolment page, with the company (step 1) current.
        val state = dashboard.bottomNavigationVm.state
        ProviderTestSupport.waitUntil("the enrolment page") { state.enrollmentPages.value?.isNotEmpty() == true }
        assertEquals(false, state.isEnrollmentComplete.value)
        // Exactly one page is current, and it is the first.
        assertEquals(listOf(1), state.enrollmentPages.value!!.filter { it.isCurrentPosition }.map { it.position })
        ProviderTestSupport.waitUntil("the steps") { "To onboard your services, please complete the following steps:" in shownTexts() }
        // With no company yet it has no bookings: today's counts are zero, not an error.
        ProviderTestSupport.waitUntil("today's bookings") { state.todaysBooking.value != null || state.isError.value?.run == true }
        assertEquals(null, state.isError.value?.error)
        // A zero count rather than null shows that the empty booking list was taken as a result.
        assertEquals(0, state.todaysBooking.value!!.todayBookingListCount)
    }

    @Test
    fun aMobileNotMatchingThePatternIsRefusedAndNothingIsSent() {
        val vm = ServiceProviderRegistrationScreenVM(app, UserRepo(app))
        // Only the mobile number differs from the main test's form, so this number's check alone
        // is what refuses the form.
        fill(vm, "9512345670")
        submit(vm)
        assertEquals("Please enter a valid phone number", vm.state.isError.value?.error)
        // No dialog and a zero user id show that the form never reached the backend.
        assertNull(vm.state.showVerificationDialog.value)
        assertEquals(0L, vm.state.userId.value)
    }

    @Test
    fun theMessageShownIsTheOneOfTheLastFailingCheck() {
        val vm = ServiceProviderRegistrationScreenVM(app, UserRepo(app))
        // Two checks fail here: the empty mobile number and the confirmation that does not match.
        fill(vm, "")
        vm.state.confirmPassword.value = "Other@123"
        assertEquals(false, vm.validateRegistration())
        // The mobile number's message is the one left, because the later failing check overwrites
        // the earlier one's message.
        assertEquals("Please enter mobile number.", vm.state.isError.value?.error)
    }

}
