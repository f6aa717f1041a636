/*
 * Shared setup for the activity tests. It runs after the backend reset, so the seeded customer
 * exists.
 */
package com.fenriria.tripturbo.android.activities

import android.app.Application
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import kotlinx.coroutines.runBlocking

/** Logs the seeded customer in through the app's UserRepo and stores the session as the app does. */
fun loginCustomer(app: Application) {
    // runBlocking waits for the suspend login. The !! calls fail the test at once if the login is
    // refused or returns no user.
    val user = runBlocking {
        UserRepo(app).sendLoginRequest(LogInRequest().apply {
            username = "customer@example.com"; password = "Customer@123"
        })
    }.response!!.data!!
    PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
}
