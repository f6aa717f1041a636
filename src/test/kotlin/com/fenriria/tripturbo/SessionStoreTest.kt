/*
 * Checks that PrefManager's sessionManager and SessionManager read and clear the same stored
 * session. One saves it, the other finds it with its token and groups intact, and clearing through
 * one empties both.
 */
package com.fenriria.tripturbo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.domain.UserDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Drops the cached managers so both open on this test's Application.
     */
    @Before
    fun freshStores() = AppSingletons.reset()

    @Test
    fun sessionSavedByPrefManagerIsFoundBySessionManagerAndCleared() {
        val session = Session().apply {
            user = User(accessToken = "token-1", userDetail = UserDetail(groups = listOf("Vendor")))
            isSessionActive = true
        }
        PrefManager.createManager(app)!!.sessionManager.persist(session)

        val found = SessionManager.createManager(app)!!.findOne()
        assertEquals("token-1", found?.user?.accessToken)
        // Nested fields survive the store, not just the token.
        assertEquals(listOf("Vendor"), found?.user?.userDetail?.groups)

        SessionManager.createManager(app)!!.deleteAll()
        assertNull(SessionManager.createManager(app)!!.findOne())
        // Once cleared through SessionManager, the session is gone from PrefManager's view too.
        assertNull(PrefManager.createManager(app)!!.sessionManager.findOne<Session>())
    }
}
