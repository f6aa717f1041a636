/*
 * Defines the five customer bottom-navigation tabs. Each one pairs a label and a navigation route
 * with drawables for its unselected and selected icon. Because the class is sealed and its
 * constructor is private, subclasses can only be declared here, so a when over these objects can
 * be exhaustive.
 */
package com.fenriria.tripturbo.android.features.customer.home

import com.fenriria.tripturbo.android.R

/**
 * Each object passes its title, unselected icon, route, then selected icon, in that order.
 */
sealed class CustomerBottomNavigationItem private constructor(
        var title: String,
        var unChecked: Int,
        var route: String,
        var checked: Int
) {

    object CustomerHome : CustomerBottomNavigationItem(
        "Home",
        R.drawable.home_unhecked,
        "customer_home",
        R.drawable.home_checked
    )

    object CustomerAccount : CustomerBottomNavigationItem(
        "Account",
        R.drawable.profile_unchecked,
        "customer_account",
        R.drawable.profile_checked
    )

    object CustomerMYTrip : CustomerBottomNavigationItem(
            "My Trips",
            R.drawable.trip_unselect,
        "customer_trip",
            R.drawable.trip_select
    )

    object CustomerOffer : CustomerBottomNavigationItem(
        "Offer",
        R.drawable.offer_unchecked,
        "customer_offer",
        R.drawable.offer_checked
    )

    object CustomerReview : CustomerBottomNavigationItem(
        "Support",
        R.drawable.ic_support_uncheked,
        "customer_review",
        R.drawable.ic_support_checked
    )
}
