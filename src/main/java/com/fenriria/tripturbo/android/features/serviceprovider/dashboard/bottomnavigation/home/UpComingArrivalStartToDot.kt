/*
 * Supplies a constraint block that links only an element's start edge to the dot reference's end,
 * leaving vertical placement to other constraints.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class UpComingArrivalStartToDot(
    private val dot: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(dot.end)
    }
}
