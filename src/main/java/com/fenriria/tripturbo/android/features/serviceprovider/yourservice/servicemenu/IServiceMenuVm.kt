/*
 * Declares a contract with one no-argument operation, fetchInventoryList, for implementers to
 * supply.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

interface IServiceMenuVm {
    fun fetchInventoryList()
}
