/*
 * Holds the inventory step's form and list data as separate flows, on top of the dialog and
 * navigation signals from InventoryScreenState. Each field can be collected or updated on its own.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.net.Uri

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

import kotlinx.coroutines.flow.MutableStateFlow

class InventoryState : InventoryScreenState(), ViewState<InventoryState> {

    /**
     * Starts at 0L until an id is written in.
     */
    val serviceAndProviderId=MutableStateFlow(0L)
    val businessService=MutableStateFlow<PagingBusinessService.Result?>(null)
    val serviceTypeList=MutableStateFlow<List<PagingBusinessService.Result.ServiceType>?>(null)
    val selectedService=MutableStateFlow<PagingBusinessService.Result.ServiceType?>(null)
    val serviceTypeNameCompos = MutableStateFlow<ArrayList<String>?>(null)

    /**
     * Declared var, so the flow object itself can be replaced and not just its value.
     */
    var inventoryList = MutableStateFlow<List<Inventory>?>(null)

    val categoryName=MutableStateFlow("")
    /**
     * The numeric fields are held as raw text, empty until entered, so any conversion to numbers
     * happens where they are read.
     */
    val inventoryTotalNumber=MutableStateFlow("")
    val inventoryGivenNumber=MutableStateFlow("")
    val inventorySeatCapacity=MutableStateFlow("")
    val isBulkAllowed=MutableStateFlow(false)
    val isIndividualAllowed=MutableStateFlow(false)
    val isTimeSlotNeeded=MutableStateFlow(false)
    /**
     * The category image is held twice: as FileInfo and as a Uri.
     */
    val categoryImageFileInfo=MutableStateFlow<FileInfo?>(null)
    val categoryImage=MutableStateFlow<Uri?>(null)
    val customScheduleList=MutableStateFlow<List<Inventory.InventoryCustomSchedule>?>(null)

 /**
  * A second schedule list, kept as its own flow, so writes here do not change customScheduleList.
  */
 val customScheduleListForDialog=MutableStateFlow<List<Inventory.InventoryCustomSchedule>?>(null)
}
