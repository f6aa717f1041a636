/*
 * Supplies a ConstraintLayout constraint block that places an element directly under the booking
 * card reference.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HomeScreenContentBelowBookingCard(
    private val bookingCard: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Top follows the card's bottom, so the element moves whenever the card's height changes;
        // start and end linked to the parent centre it horizontally.
        constrainAs.top.linkTo(bookingCard.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
