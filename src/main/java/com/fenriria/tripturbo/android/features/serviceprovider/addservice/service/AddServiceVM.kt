/*
 * This view model runs a form for adding a business service to a service provider: it loads the
 * provider's details and a paged list of services, records the chosen service with its types,
 * hours, weekdays and photos, and then submits them. Submitting is a chain of suspend calls: add
 * the service type, then send the schedule, then upload the photos, then update the enrollment
 * page. Each step starts the next only on SUCCESS. Every method mutates the one shared state
 * object in place and then publishes it with setState. Before submitting, companyDetail must be
 * loaded and a service must be selected; otherwise the chain throws at its first step, and the
 * catch only clears the loading flag.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SendPaginatedRequestedForBusinessTypeSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.CompressionUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.dto.UploadServicePhotoRequest
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.ScheduleRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

/**
 * The application is used as the context for photo compression, the upload request and the success
 * toast. The two repositories supply the network calls.
 */
class AddServiceVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<AddServiceState>() {
    override fun initState() = AddServiceState()

    override fun logState(state: AddServiceState) {}

    /**
     * Turns the three failure statuses into a visible ScreenState.ERROR that carries the result's
     * error text. Any other status, SUCCESS included, leaves the state unchanged, so callers
     * handle success themselves.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {

            }
        }
    }

    /**
     * The object is created once, on first access, and captures this view model's state. Its
     * coroutines run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    val composeViewModel: IAddServiceVm by lazy {
        object : IAddServiceVm {
            override fun fetchCompanyData() {
                viewModelScope.launch {
                    sendCompanyDetailRequest()
                }
            }

            override fun fetchServiceListData() {
                viewModelScope.launch {
                    sendPaginatedBusinessServiceListRequest()
                }
            }

            /**
             * Splits the selected service's types into two parallel lists whose indices match. For
             * example, types {id 3, "A"} and {id 7, "B"} give names ["A","B"] and ids ["3","7"]. A
             * null item empties both lists and sets serviceTypeList to null.
             */
            override fun onServiceSelected(item: PagingBusinessService.Result?) {
                state.selectedService.value = item
                val json = item?.serviceTypes
                AppLogger.log("list ${Gson().toJson(item?.serviceTypes)}")
                val serviceTypeName: MutableList<String> = mutableListOf<String>()
                val serviceTypeId: MutableList<String> = mutableListOf<String>()
                // Each type must have a non-null name, because the !! below throws on null.
                json?.forEach { obj: PagingBusinessService.Result.ServiceType ->
                    val name: String = obj.name!!
                    serviceTypeName.add(name)
                    serviceTypeId.add(obj.id.toString())
                }
                AppLogger.log("serviceTypeNameCompos ${Gson().toJson(serviceTypeName)}")
                AppLogger.log("serviceTypeIdCompos ${Gson().toJson(serviceTypeId)}")
                // Copies into fresh ArrayLists, so later edits to the local lists cannot reach the
                // published state.
                state.serviceTypeNameCompos.value = ArrayList(serviceTypeName)
                state.serviceTypeIdCompos.value = ArrayList(serviceTypeId)
                state.serviceTypeList.value = json
                setState(state)
            }

            override fun onValidate(message: String) {
                state.isError.value = ScreenState.ERROR(true, message)
                setState(state)
            }

            /**
             * Compression runs before the loading flag is set. If it yields an empty list or there
             * are no URIs, photosUriFileInfo keeps whatever it held before.
             */
            override fun onSubmitData() {
                viewModelScope.launch {
                    val newList: MutableList<FileInfo>? = state.photosUriFileInfo.value?.toMutableList()
                    val compressFileInfos: ArrayList<FileInfo>? =
                        state.photosUri.value?.let {
                            CompressionUtils.compressUrisToFileInfo(
                                application,
                                it
                            )
                        }
                    compressFileInfos?.let {
                        if (compressFileInfos.isNotEmpty()) {
                            state.photosUriFileInfo.value = compressFileInfos
                        }
                    }
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    // Starts the submit chain inside the same coroutine. The remaining steps run
                    // in order, one after another.
                    sendSelectedBusinessServiceType()
                }
            }

            /**
             * Appends the URI and keeps insertion order. The same URI can be added twice. The
             * first image replaces a null or empty list with a one-element list.
             */
            override fun addImage(uri: Uri) {
                val oldList: MutableList<Uri>? = state.photosUri.value?.toMutableList()
                if (oldList.isNullOrEmpty()) {
                    state.photosUri.value = listOf(uri)
                } else {
                    oldList.add(uri)
                    state.photosUri.value = oldList
                }
                setState(state)
            }

            override fun getGeneralSchedule() {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                }
            }
        }
    }

    /**
     * Builds a Pager with pages of 10 items. The factory creates a new paging source on every
     * invalidation. Calling this again replaces the stored flow, so collectors must switch to the
     * new one.
     */
    private fun sendPaginatedBusinessServiceListRequest() {
        AppLogger.log("inside BusinessType activity pagination list request")

        state.businessServiceList.value = Pager(
            config = PagingConfig(
                pageSize = 10
            ),
            pagingSourceFactory = {
                SendPaginatedRequestedForBusinessTypeSource(
                    serviceProviderRepo
                )
            }
        ).flow
        setState(state)
    }

    /**
     * On success it stores the provider data and clears loading. On failure it clears loading
     * first, and responseToState then publishes both changes with the error. An exception clears
     * loading but shows no error.
     */
    private suspend fun sendCompanyDetailRequest() {
        try {
            val result = serviceProviderRepo.getServiceProviderInfo()
            if (result.status == AppResult.Status.SUCCESS) {
                state.companyDetail.value = result.response?.data
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                AppLogger.log("failed to send")
                responseToState(result)
            }
        } catch (ex: Exception) {
            AppLogger.log("exception ${ex.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * First link of the submit chain. A null provider id or a null selected service makes !!
     * throw. The catch then only clears loading, with no error message.
     */
    private suspend fun sendSelectedBusinessServiceType() {
        try {
            val selectedService = state.selectedService.value
            // The provider id is narrowed with toInt for the repository call, so a value beyond
            // Int range would wrap.
            val serviceProviderId = state.companyDetail.value?.id!!

            val result = serviceProviderRepo.sendAddBusinessServiceType(
                serviceProviderId.toInt(),
                selectedService?.id!!
            )
            if (result.status == AppResult.Status.SUCCESS) {
                // Stored here because updateEnrollmentStatus reads the id from this state field
                // later, not from a parameter.
                state.serviceAndProvider.value = result.response?.data
                val serviceAndProviderId = result.response?.data?.serviceAndProviderId
                // The final 0 is passed by position to copy's tenth parameter, after the nine
                // named time and weekday arguments.
                val scheduleRequest = ScheduleRequest().copy(
                    openingTime = state.openingTime.value,
                    closingTime = state.closingTime.value,
                    sunday = state.checkSunday.value,
                    monday = state.checkMonday.value,
                    tuesday = state.checkTuesday.value,
                    wednesday = state.checkWednesday.value,
                    thursday = state.checkThursday.value,
                    friday = state.checkFriday.value,
                    saturday = state.checkSaturday.value,
                    0
                )
                sendGeneralSchedule(scheduleRequest, serviceAndProviderId!!)
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                AppLogger.log("failed to send")
                responseToState(result)
            }
        } catch (ex: Exception) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * Third link. It uploads every FileInfo in photosUriFileInfo, so that list must be non-null or
     * the call throws into the catch. The progress callback only logs the byte counts.
     */
    private suspend fun sendAddPhotos(serviceAndProviderId: Long?) {
        try {
            val result = serviceProviderRepo.sendUploadServicePhotosRequest(
                application,
                serviceAndProviderId!!,
                UploadServicePhotoRequest().apply { servicePhotoFiles!!.addAll(state.photosUriFileInfo.value!!) }
            ) { sentBytes, totalBytes ->
                AppLogger.log("sentBytes, totalBytes =  $sentBytes , $totalBytes")
            }
            if (result.status == AppResult.Status.SUCCESS) {
                updateEnrollmentStatus()
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                AppLogger.log("failed to send")
                responseToState(result)
            }
        } catch (ex: Exception) {
            AppLogger.log("exception ${ex.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * Last link. It marks the enrollment page with the fixed label "Inventory Type". On success it
     * clears loading, raises routeToPricing and shows a toast before publishing.
     */
    private suspend fun updateEnrollmentStatus() {
        try {
            val serviceAndProviderId = state.serviceAndProvider.value?.serviceAndProviderId
            val result = serviceProviderRepo.sendChangeEnrollmentPage(
                "Inventory Type",
                serviceAndProviderId!!
            )
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                state.routeToPricing.value = AddServiceScreenState.GoToPricing(true)
                ToastUtils.showToastMessage(
                    application,
                    "SuccessFully Added"
                )
                setState(state)
            } else {
                AppLogger.log("failed to send")
                // responseToState has already published the error with loading still on. The extra
                // setState then clears loading, so the UI briefly gets two updates.
                responseToState(result)
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            }
        } catch (ex: Exception) {
            AppLogger.log("exception ${ex.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * Second link. It sends the schedule for the id returned by the first step, and it starts the
     * photo upload only after the schedule is accepted.
     */
    private suspend fun sendGeneralSchedule(scheduleRequest: ScheduleRequest, serviceAndProviderId: Long) {
        try {
            val result = serviceProviderRepo.sendAddScheduleRequest(
                serviceAndProviderId,
                scheduleRequest
            )
            if (result.status == AppResult.Status.SUCCESS) {
                sendAddPhotos(serviceAndProviderId)
            } else {
                AppLogger.log("failed to send")
                responseToState(result)
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            }
        } catch (ex: Exception) {
            AppLogger.log("exception ${ex.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }
}
