package com.fenriria.tripturbo.android.features.customer.hotel.detail

import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.features.customer.hotel.select_room.SelectRoomScreen
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO

/**
 * Opens the room selection screen for the given hotel and city.
 */
internal class OpenSelectRoom(
    private val navigator: Navigator,
    private val hotelDetailsDTO: HotelDetailsDTO,
    private val selectedCity: String,
) : () -> Unit {
    override fun invoke() {
        // Pushes rather than replaces, so back returns here.
        navigator.push(
            SelectRoomScreen(
                hotelDetailsDTO,
                selectedCity
            )
        )
    }
}
