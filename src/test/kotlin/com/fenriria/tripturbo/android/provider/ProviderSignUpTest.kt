package com.fenriria.tripturbo.android.provider

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ScaffoldScreen2
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ServiceProviderRegistrationScreenVM
import com.fenriria.tripturbo.repo.UserRepo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: sign up as a provider, through the registration view model and the button's action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderSignUpTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
    }

    private fun fill(vm: ServiceProviderRegistrationScreenVM, mobile: String) = vm.state.apply {
        firstName.value = "Hari"; lastName.value = "Rai"; email.value = "hari.rai@example.com"
        mobileNumber.value = mobile; password.value = "Hari@12345"; confirmPassword.value = "Hari@12345"
    }

    /** The "Create an account" button's action: validate, then send the form as a Vendor. */
    private fun submit(vm: ServiceProviderRegistrationScreenVM) = ScaffoldScreen2(vm, { vm.state }, vm.composeViewModel)()

    @Test
    fun providerSignsUpVerifiesTheOtpAndCanLogInAsAVendor() {
        val vm = ServiceProviderRegistrationScreenVM(app, UserRepo(app))
        fill(vm, "9812345670")
        submit(vm)
        ProviderTestSupport.waitUntil("the OTP dialog") { vm.state.showVerificationDialog.value?.run == true }
        val userId = vm.state.showVerificationDialog.value!!.userId!!

        vm.composeViewModel.eventSendOTPVerification(userId, "000000")
        ProviderTestSupport.waitUntil("the refusal") { vm.state.isError.value?.run == true }
        assertEquals("Invalid OTP.", vm.state.isError.value?.error)

        val otp = JSONObject(ProviderTestSupport.testGet("__test__/otp/?username=hari.rai@example.com")).getString("otp")
        vm.composeViewModel.eventSendOTPVerification(userId, otp)
        ProviderTestSupport.waitUntil("the OTP success") { vm.state.isOTPVerificationSuccess.value?.run == true }

        val session = ProviderTestSupport.logIn(app, "hari.rai@example.com", "Hari@12345")
        assertEquals(listOf("Vendor"), session.user!!.userDetail!!.groups)
        assertEquals(true, session.user!!.userDetail!!.phoneVerified)
    }

    @Test
    fun aMobileNotMatchingThePatternIsRefusedAndNothingIsSent() {
        val vm = ServiceProviderRegistrationScreenVM(app, UserRepo(app))
        fill(vm, "9512345670")
        submit(vm)
        assertEquals("Please enter a valid phone number", vm.state.isError.value?.error)
        assertNull(vm.state.showVerificationDialog.value)
        assertEquals(0L, vm.state.userId.value)
    }

    @Test
    fun theMessageShownIsTheOneOfTheLastFailingCheck() {
        val vm = ServiceProviderRegistrationScreenVM(app, UserRepo(app))
        fill(vm, "")
        vm.state.confirmPassword.value = "Other@123"
        assertEquals(false, vm.validateRegistration())
        assertEquals("Please enter mobile number.", vm.state.isError.value?.error)
    }

}
