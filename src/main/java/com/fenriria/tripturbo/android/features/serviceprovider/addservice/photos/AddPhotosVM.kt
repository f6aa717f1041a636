/*
 * Collects picked photo Uris, compresses them, uploads them for a service, and then moves
 * enrollment on to the pricing step. The view calls in through composeViewModel: addImage appends
 * to photosUri, and onSubmitData compresses those Uris into photosUriFileInfo, turns on loading
 * and calls sendAddPhotos. When the upload succeeds, sendAddPhotos calls updateEnrollmentStatus,
 * which clears loading and sets routeToPricing. A failed result clears loading and goes through
 * responseToState into isError. Each change is published by mutating the shared state and then
 * calling setState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.CompressionUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.dto.UploadServicePhotoRequest
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

class AddPhotosVM(
    val application: MainApplication,
    val repository: UserRepo, val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<AddPhotosState>() {

    override fun initState() = AddPhotosState()
    /**
     * Turns the three failure statuses into an error screen state that carries the result's error;
     * any other status, such as SUCCESS, leaves the state as it is.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, error = it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, error = it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, error = it.error)
                setState(state)
            }
            else -> {}
        }
    }

    override fun logState(state: AddPhotosState) {}

    /**
     * Built on first access, this object backs the IAddPhotosVM callbacks with this view model's
     * state and setState.
     */
    val composeViewModel: IAddPhotosVM by lazy {
        object : IAddPhotosVM {
            override fun onValidate(message: String) {
                state.isError.value = ScreenState.ERROR(true, message)
                setState(state)
            }

            override fun onSubmitData() {
                viewModelScope.launch {
                    val imageUri = state.photosUri.value

                    // Compression runs only when photos were picked; if it gives nothing,
                    // photosUriFileInfo keeps its previous value, which starts as an empty list.
                    val padded = imageUri?.let { CompressionUtils.compressUrisToFileInfo(application, it) }
                    if(!padded.isNullOrEmpty()) state.photosUriFileInfo.value = padded
                    // Loading is shown before the upload starts; sendAddPhotos or
                    // updateEnrollmentStatus turns it off again.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)

                    sendAddPhotos()
                }
            }

            override fun addImage(uri: Uri) {
                var tempUri = state.photosUri.value?.toMutableList()
                // Example: when photosUri is null or empty it becomes [uri]; when it is [a, b], a
                // copy becomes [a, b, uri], and assigning that new list makes the flow emit.
                if(tempUri==null || tempUri.isEmpty()) {
                    state.photosUri.value = listOf(uri)
                } else {
                    tempUri.add(uri)
                    state.photosUri.value = tempUri
                }
                setState(state)
            }
        }
    }

    private suspend fun sendAddPhotos() {
        try {
            val photosRequest = UploadServicePhotoRequest()
            // Every compressed FileInfo is copied into the request's servicePhotoFiles list.
            photosRequest.servicePhotoFiles!!.addAll(state.photosUriFileInfo.value!!)
            // Uploads for the id held in serviceAndProviderId; the progress callback only logs the
            // sent and total bytes.
            val result =
                serviceProviderRepo.sendUploadServicePhotosRequest(application, state.serviceAndProviderId.value, photosRequest) { sent, total ->
                    AppLogger.log("sentBytes, totalBytes =  $sent , $total")
                }
            // Only a successful upload goes on, and loading stays on until the enrollment update
            // finishes.
            if (result.status == AppResult.Status.SUCCESS) {
                updateEnrollmentStatus()
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                AppLogger.log("failed to send")
                responseToState(result)
            }

        } catch (e: java.lang.Exception) {
            // A thrown exception is logged and loading cleared, but isError is not set, so no
            // error state is published.
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    private suspend fun updateEnrollmentStatus() {
        try {
            // Marks the enrollment page as "Pricing Detail", using the id inside the
            // serviceAndProvider response.
            val result = serviceProviderRepo.sendChangeEnrollmentPage("Pricing Detail", state.serviceAndProvider.value?.serviceAndProviderId!!)
            if(result.status==AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                // routeToPricing is set only after both the upload and the enrollment update
                // succeed.
                state.routeToPricing.value = AddPhotosScreenState.GoToCustomScheduleorBooking(true)
                ToastUtils.showToastMessage(application, "SuccessFully Added")
                setState(state)
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                AppLogger.log("failed to send")
                responseToState(result)
            }
        } catch (e: java.lang.Exception) {
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

}
