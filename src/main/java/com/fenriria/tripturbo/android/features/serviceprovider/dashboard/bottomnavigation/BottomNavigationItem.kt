/*
 * Defines a closed set of five service-provider dashboard navigation entries, each a singleton
 * holding a label, inactive and selected icons, and a route.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import com.fenriria.tripturbo.android.R

/**
 * The properties are var on shared singleton objects, so reassigning one changes that entry for
 * every caller reading it.
 */
sealed class BottomNavigationItem(
    var title: String,
    var icon: Int,
    var route: String,
    var selectedIcon: Int,
) {

    object Home : BottomNavigationItem(
        "Home",
        R.drawable.ic_home_inactive,
        "home",
        R.drawable.ic_home
    )

    object Booking : BottomNavigationItem(
        "Bookings",
        R.drawable.ic_booking_inactive,
        "booking",
        R.drawable.ic_booking
    )

    object Transaction : BottomNavigationItem(
        "Payments",
        R.drawable.ic_transaction_inactive,
        "transaction",
        R.drawable.ic_transaction
    )

    /**
     * Both icon slots use the same drawable, so this entry looks the same whether selected or not.
     */
    object Scan : BottomNavigationItem(
        "",
        R.drawable.ic_scan,
        "scan",
        R.drawable.ic_scan
    )

    object Settings : BottomNavigationItem(
        "Settings",
        R.drawable.ic_menu_inactive,
        "settings",
        R.drawable.ic_setting
    )

}
