/*
 * Checks that an ERROR result reaching ForgotPasswordVM ends its loading state and shows the
 * result's message as an error.
 */
package com.fenriria.tripturbo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.common.forgotpassword.ForgotPasswordVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseVMResponseTest {

    @Test
    fun errorResultEndsLoadingAndShowsTheMessage() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // The model gets a new MainApplication, while the repo gets Robolectric's application.
        val vm = ForgotPasswordVM(MainApplication(), UserRepo(app))
        vm.composeViewModel.eventOnValidation("first")

        // The type argument is given because nothing else fixes the T of error.
        vm.responseToState(AppResult.error<Any>("Invalid OTP"))

        val state = vm.uiStateUI.value
        assertEquals(ScreenState.LOADING(false), state.isLoading.value)
        // ERROR carries the flag, and the message from AppResult.error arrives unchanged.
        assertEquals(ScreenState.ERROR(true, "Invalid OTP"), state.isError.value)
    }
}
