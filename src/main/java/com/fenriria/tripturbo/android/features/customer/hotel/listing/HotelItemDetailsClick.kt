/*
 * Opens the hotel detail screen on click: the navigator, details DTO, context and city are fixed
 * at construction and passed to goToHotelDetailScreen on each invoke.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import android.content.Context
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO

internal class HotelItemDetailsClick(
  private val navigator: Navigator,
  private val hotelDetailsDTO: HotelDetailsDTO,
  private val context: Context,
  private val selectedCity: String,
) : Function0<Unit> {
    final override fun invoke() {
        goToHotelDetailScreen(navigator, hotelDetailsDTO, context, selectedCity)
    }
}
