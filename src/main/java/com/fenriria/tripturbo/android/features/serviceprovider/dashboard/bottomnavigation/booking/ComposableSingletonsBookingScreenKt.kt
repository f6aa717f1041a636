/*
 * Renders a nullable booking result inside a BoxScope, drawing nothing when it is null.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.booking

import com.fenriria.tripturbo.android.component.BookingCard
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList

@kotlin.jvm.JvmField
val lambda_1: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.(com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.PagingBookingList.BookingResult?) -> kotlin.Unit = {
                if (it != null) {
                    var bookingResult: PagingBookingList.BookingResult = it
                    // A null ticketList falls back to an empty list, so no card is drawn; a
                    // booking with three tickets draws three cards.
                    for (ticketList in bookingResult.ticketList ?: listOf()) {
                        // Each card gets the whole booking and an empty callback, never the loop's
                        // ticket.
                        BookingCard(bookingResult, {})
                    }
                }
            }
