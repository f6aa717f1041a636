/*
 * Holds the add-service screen's mutable UI state as StateFlows. These cover the title, a paged
 * business-service list, service types, company detail, the selected service, photos, weekday
 * schedule flags, opening and closing times, and duration. The state also inherits routeToPricing
 * from AddServiceScreenState, and every field starts with a default value until it is set.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

import android.net.Uri

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.businessservice.BusinessServiceAddResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AddServiceState : AddServiceScreenState(), ViewState<AddServiceState> {
    /**
     * Starts as placeholder text, not a chosen service name.
     */
    val title = MutableStateFlow("Select Service")

    /**
     * Wraps a paging flow rather than the data itself, so consumers collect the inner flow once it
     * is no longer null.
     */
    val businessServiceList =
        MutableStateFlow<Flow<PagingData<PagingBusinessService.Result>>?>(null)

    val serviceTypeList =
        MutableStateFlow<List<PagingBusinessService.Result.ServiceType>?>(null)

    val serviceTypeNameCompos = MutableStateFlow<ArrayList<String>?>(null)

    val serviceTypeIdCompos = MutableStateFlow<ArrayList<String>?>(null)

    val companyDetail = MutableStateFlow<ServiceProvider?>(null)

    val selectedService = MutableStateFlow<PagingBusinessService.Result?>(null)

    var photosUri = MutableStateFlow<List<Uri>?>(null)

    var serviceAndProvider = MutableStateFlow<BusinessServiceAddResponse?>(null)

    /**
     * Starts as an empty list, unlike photosUri, which starts null, so collectors must handle both
     * cases differently.
     */
    var photosUriFileInfo = MutableStateFlow<List<FileInfo>>(mutableListOf())

    /**
     * A plain field, not a flow, so assigning it notifies no collectors.
     */
    var businessServiceItem:LazyPagingItems<PagingBusinessService.Result>? = null

    /**
     * Opening and closing times start as label text rather than a time value.
     */
    var openingTime = MutableStateFlow("Opening Time")

    var closingTime= MutableStateFlow("Closing Time")

    val currentPage = MutableStateFlow(0)

    /**
     * Declared without an initializer and assigned in init, so all seven days and checkAllAbove
     * start true.
     */
    var checkSunday:MutableStateFlow<Boolean>
    var checkMonday:MutableStateFlow<Boolean>
    var checkTuesday:MutableStateFlow<Boolean>
    var checkWednesday:MutableStateFlow<Boolean>
    var checkThursday:MutableStateFlow<Boolean>
    var checkFriday:MutableStateFlow<Boolean>
    var checkSaturday:MutableStateFlow<Boolean>
    var checkAllAbove:MutableStateFlow<Boolean>
    var radioFixDuration:MutableStateFlow<Boolean>
    var generalscheduleId:MutableStateFlow<Int?>
    var duration:MutableStateFlow<String>
    var timeUnit:MutableStateFlow<String>

    init {
        checkSunday= MutableStateFlow(true)
        checkMonday= MutableStateFlow(true)
        checkTuesday= MutableStateFlow(true)
        checkWednesday= MutableStateFlow(true)
        checkThursday= MutableStateFlow(true)
        checkFriday= MutableStateFlow(true)
        checkSaturday= MutableStateFlow(true)
        checkAllAbove= MutableStateFlow(true)
        // Fixed duration starts off, and duration and timeUnit start as empty strings.
        radioFixDuration= MutableStateFlow(false)
        generalscheduleId= MutableStateFlow(null)
        duration= MutableStateFlow("")
        timeUnit= MutableStateFlow("")
    }
}
