/*
 * Actions the notification screen triggers: load the list, mark all read, button tap.
 */
package com.fenriria.tripturbo.android.features.common.notification

interface ICustomerNotificationVm {

    fun fetchData()

    fun onClickButton()

    fun markAllAsRead()
}
