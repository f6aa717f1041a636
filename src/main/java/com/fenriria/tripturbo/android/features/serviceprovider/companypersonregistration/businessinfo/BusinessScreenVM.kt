/*
 * Runs a screen that registers a business and its contact person. UI events arrive through
 * composeViewModel, which writes into the shared BusinessState and, on submit, launches onSubmit
 * in viewModelScope. onSubmit compresses four picked document URIs into FileInfo values and stops
 * with an error if any fails. Otherwise it copies the form fields and files into one request and
 * sends it through serviceProviderRepo. On success it flags routing to payment; on any other
 * status it clears loading and hands the result to responseToState, which maps failure statuses to
 * an error state.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.CompressionUtils
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.dto.BusinessInfoAndContactPersonRequest
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class BusinessScreenVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) :
    BaseVM<BusinessState>() {

    /**
     * Created lazily, once per VM on first access. Its handlers mutate state directly, and only
     * the validation handler publishes the change with setState.
     */
    val composeViewModel: IBusinessScreenVM by lazy {
        object : IBusinessScreenVM {
            override fun onClickMapPicker(mapPicker: Boolean, lats: Double, lngs: Double) {
                state.showMapPicker.value = mapPicker
                // Closing the picker (mapPicker false) marks the location as set manually. Opening
                // it never resets that flag, and the coordinates are stored in both cases.
                if(!mapPicker) state.locationAddedManually.value = true
                state.businessLat.value = lats
                state.businessLng.value = lngs
            }

            override fun eventOnSubmit() {
                // Loading is switched on before onSubmit runs. onSubmit turns it off again on each
                // of its return paths.
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    onSubmit()
                }
            }

            override fun eventOnValidation(error: String) {
                state.isError.value = ScreenState.ERROR(true, error)
                setState(state)
            }
        }
    }

    override fun initState(): BusinessState {
        return (BusinessState())
    }

    suspend fun onSubmit() {
        // Each Uri is asserted with !!, so all four documents must be picked before submit. A
        // missing one throws NullPointerException instead of reaching the null check below.
        state.businessCertificateFileInfo.value = compressUri(application, state.businessCertificateUri.value!!)
        state.businessPanFileInfo.value = compressUri(application, state.businessPanUri.value!!)
        state.citizenshipFrontFileInfo.value = compressUri(application, state.citizenshipFrontUri.value!!)
        state.citizenshipBackFileInfo.value = compressUri(application, state.citizenshipBackUri.value!!)

        // This check only catches documents that could not be compressed, that is, where
        // compressUri returned null.
        if(state.businessCertificateFileInfo.value == null || state.businessPanFileInfo.value == null
            || state.citizenshipFrontFileInfo.value == null || state.citizenshipBackFileInfo.value == null) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.isError.value = ScreenState.ERROR(true, "Could not process the selected documents")
            setState(state)
            return
        }

        val request = BusinessInfoAndContactPersonRequest()

        request.name = state.companyName.value
        // Province, district and municipality must already be selected. Only their codes or id go
        // into the request.
        request.province = state.businessProvince.value!!.scode
        request.district = state.businessDistrict.value!!.dcode
        request.municipality = state.businessMunicipality.value!!.id
        request.ward = state.wardNo.value
        request.latitude = state.businessLat.value
        request.longtitude = state.businessLng.value
        request.businessRegistrationNumber = state.businessRegistrationId.value
        request.panNumber = state.businessPanId.value

        request.contactPersonfullName = state.fullName.value
        request.contactPersonaddress = state.address.value
        request.contactPersoncitizenshipNumber = state.citizenshipNumber.value
        request.contactPersonmobileNumber = state.mobileNumber.value
        request.latitude = state.businessLat.value
        request.longtitude = state.businessLng.value

        request.businessRegistrationFile = state.businessCertificateFileInfo.value
        request.businessPanFile = state.businessPanFileInfo.value
        request.contactPersoncitizenshipFrontFile = state.citizenshipFrontFileInfo.value
        request.contactPersoncitizenshipBackFile = state.citizenshipBackFileInfo.value

        val result =
            serviceProviderRepo.sendBusinessInfoAndPersonContactRequest(request)
        // Logged after the call returns, so the whole serialized request, including the file info,
        // appears in the log on every outcome.
        AppLogger.log("PAYLOAD = " + GsonUtils.toString(request))

        // Only SUCCESS routes onward to payment. Every other status goes through responseToState.
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.routeToPayment.value = BusinessScreenState.GoToPaymentActivity(true)
            setState(state)
        } else {
            // handle the common errors here
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("sendBusinessInformationAndContactPersonInfo failed")
            responseToState(result)
        }

    }

    /**
     * Serializes the entire BusinessState with a fresh Gson instance on each setState.
     */
    override fun logState(state: BusinessState) {
        AppLogger.log("setState log " + Gson().toJson(state))
    }

    /**
     * EXCEPTION, TOKEN_EXPIRED, ERROR and NO_INTERNET_AVAILABLE all produce the same error state
     * carrying the result's error text. Any other status leaves state untouched.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {

            }
        }
    }

    /**
     * A null result means the document could not be turned into a FileInfo, and onSubmit aborts
     * the submission on that.
     */
    private suspend fun compressUri(context: Context, uri: Uri): FileInfo? {
        return CompressionUtils.compressUriToFileInfo(context, uri)
    }
}
