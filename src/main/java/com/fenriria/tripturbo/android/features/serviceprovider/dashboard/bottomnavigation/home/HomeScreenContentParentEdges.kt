/*
 * Supplies a constraint block that anchors an element to the parent's top edge; with start and end
 * also tied to the parent, it is horizontally centred.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.constraintlayout.compose.ConstrainScope

private class HomeScreenContentParentEdges : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
