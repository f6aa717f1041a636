/*
 * Clears the cached managers by reflection before each test.
 */
package com.fenriria.tripturbo

/**
 * Robolectric makes a new Application for each test, but the app's session stores are process-wide
 * singletons: forget them so that each test's stores open on its own Application.
 */
object AppSingletons {
    fun reset() {
        for (holder in listOf(PrefManager::class.java, SessionManager::class.java, HomeScreenDataManager::class.java)) {
            // Each listed class must declare a static field named manager, or getDeclaredField
            // throws NoSuchFieldException; null is passed as the receiver because the field is
            // static.
            holder.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
        }
    }
}
