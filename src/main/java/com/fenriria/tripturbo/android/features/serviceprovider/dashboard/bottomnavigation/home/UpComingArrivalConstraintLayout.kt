/*
 * Draws one upcoming booking as a single row inside a ConstraintLayout scope that the caller
 * supplies: the service name, a bullet and a passenger count, each chained to the end of the one
 * before it. Content saves the scope's helper hash, resets the scope and builds the three texts.
 * If the hash differs afterwards, it calls onHelpersChanged.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.fenriria.tripturbo.shared.dto.serviceprovider.TodaysBooking

private class UpComingArrivalConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val booking: TodaysBooking.UpcomingBooking,
    private val tickets: List<*>?,
) {
    @Composable
    fun Content() {
        val helpersHashCode = scope.helpersHashCode
        // Resetting first clears references left from the previous composition, so createRefs
        // hands out a fresh set of three each time.
        scope.reset()
        val (serviceRef, bulletRef, paxRef) = scope.createRefs()
        // The padding order is start, top, end, bottom, so each text gets only an 8dp gap on its
        // trailing side.
        val padding = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp)

        with(scope) {
            // Shows an empty label when bookingOf or its service is null, and wraps long names to
            // at most two lines.
            Text(
                text = booking.bookingOf?.service ?: "",
                modifier = padding.constrainAs(serviceRef) {
                    start.linkTo(parent.start)
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2
            )

            Text(
                text = "•",
                modifier = padding.constrainAs(bulletRef) {
                    start.linkTo(serviceRef.end)
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = "Pax: ${tickets?.size}",
                modifier = padding.constrainAs(paxRef) {
                    start.linkTo(bulletRef.end)
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // The hash taken before reset is compared with the one after layout, and the callback runs
        // only when they differ.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
