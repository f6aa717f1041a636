/*
 * Takes an index and a route and ignores both, so a tap has no effect.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

internal fun DashboardViewPreviewRouteClick(index: Int, route: String) {
}
