/*
 * Ignores every call; a () -> Unit visible only within this file.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

private object PreviewNoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
