/*
 * Country picker callback that resolves the chosen CountryData's name resource through the Context
 * and stores the resulting text in guestCountry.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import android.content.Context

import com.fenriria.tripturbo.android.utils.CountryData

internal class GuestCountryChange(
    private val screenState: CreateBookingVM.State,
    private val context: Context,
) : (CountryData) -> Unit {
    override fun invoke(item: CountryData) {
        screenState.guestCountry.value = context.getString(item.countryNameResId)
    }
}
