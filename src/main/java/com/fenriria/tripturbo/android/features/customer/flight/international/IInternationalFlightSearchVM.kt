/*
 * Contract for the flight search view model: a button-click handler and a data load.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

interface IInternationalFlightSearchVM {

    fun onClickButton()
    fun fetchData()
}
