/*
 * Declares the inventory operations the screen's actions call: loading by business service id,
 * adding, editing against the previous entry, removing, validating and submitting.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

interface IAddInventoryVM {
    
    fun fetchData(businessServiceId: Long)

    fun removeInventoryItem(inv: Inventory)
    fun addInventoryItem(inventory: Inventory)
    fun editInventoryItem(inventory: Inventory, oldInventory: Inventory)

    fun onSubmitData()
    fun onValidate(message: String)
}
