/*
 * Holds the editable fields of one inventory category as separate MutableStateFlows, so each field
 * can be observed and updated on its own. Counts and capacity are kept as strings, the three
 * options start false, and the image, file info and custom schedule start null until set.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.net.Uri

import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

import kotlinx.coroutines.flow.MutableStateFlow

class InventoryItem {

    val categoryName = MutableStateFlow("")

    val inventoryTotalNumber = MutableStateFlow("")
    val inventoryGivenNumber = MutableStateFlow("")

    val inventorySeatCapacity = MutableStateFlow("")
    val isBulkAllowed = MutableStateFlow(false)
    val isIndividualAllowed = MutableStateFlow(false)
    val isTimeSlotNeeded = MutableStateFlow(false)

    val categoryImageFileInfo = MutableStateFlow<FileInfo?>(null)
    val categoryImage = MutableStateFlow<Uri?>(null)
    val customScheduleList = MutableStateFlow<List<Inventory.InventoryCustomSchedule>?>(null)
}
