/*
 * Declares the operations an implementing view model must provide; every method returns Unit, so
 * none hands back data directly.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context

interface IBottomNavigationVM {
    fun EventLogoutClick(context: Context)

    fun GetBookingList()
    fun GetTicketListByBookingList(id: Long)
    fun GetUpcommingBookingList()
    fun CheckCompany()

    fun fetchTransactionHistory()
    fun eventVerifyScanQRCodeOnServer(guid: String)

}
