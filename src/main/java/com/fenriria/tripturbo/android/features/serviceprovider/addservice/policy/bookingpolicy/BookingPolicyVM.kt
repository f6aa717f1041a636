/*
 * Drives the booking-policy step of adding a service: it loads the saved policy for the current
 * service-and-provider id, lets the screen edit it, and submits it. On load,
 * getDefaultBookingPolicy copies the server data into the shared state object, choosing "Yes" or
 * "No" and filling the time fields. On continue, the "No" path is validated before a request is
 * built, and sendBookingPolicy posts it. After a successful post, the enrollment page is moved to
 * the cancellation policy, and the navigation flag is set only if that move also succeeds. Failed
 * results reach the error state through responseToState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.request.BookingPolicyRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class BookingPolicyVM(val application: MainApplication,
                     val repository: UserRepo,
                     val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<BookingPolicyState>() {
    /**
     * Holds the message from the last failed validateBookingPolicy call, which onClickContinue
     * then puts into the error state.
     */
    var errorMessage:String? = ""


    override fun initState(): BookingPolicyState {
        return BookingPolicyState()
    }

    /**
     * Maps the EXCEPTION, ERROR and NO_INTERNET_AVAILABLE statuses to ScreenState.ERROR with the
     * result's error. Any other status, including SUCCESS, leaves the state unchanged.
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
            else -> {}
        }
    }

    override fun logState(state : BookingPolicyState) {
        AppLogger.log("setState log ${Gson().toJson(state)}")
    }

    /**
     * Built once on first access. Each handler runs in viewModelScope, so its work is cancelled
     * together with the ViewModel.
     */
    val composeViewModel by lazy {
        object : IBookingPolicyVM {
            override fun eventMinTimeChanged(minTime: String) {
                viewModelScope.launch {
                    state.minTime.value = minTime
                    setState(state)
                }
            }

            override fun onRadioButtonClick(selectedRadio: String) {
                viewModelScope.launch {
                    state.selectedRadio.value =  selectedRadio
                    // Picking "Yes" clears the minimum time and resets the unit to the "Select
                    // One" placeholder, so switching back to "No" means entering both again before
                    // validation passes.
                    if(selectedRadio =="Yes"){
                        state.minTime.value =""
                        state.timeUnit.value = "Select One"
                    }
                    setState(state)
                }
            }
            override fun onClickContinue(context: Context) {
                viewModelScope.launch {
                    // A new request is built on each press; only the "No" path fills the policy
                    // fields.
                    var requestData = BookingPolicyRequest()
                    if(state.selectedRadio.value=="No"){
                        if(validateBookingPolicy().not())
                        {
                            state.isError.value = ScreenState.ERROR(true,errorMessage)
                            return@launch
                        }else{
                            state.isLoading.value = ScreenState.LOADING(true)
                            requestData.useDefaultPolicy = false
                            // toInt cannot throw here, because validation already rejected any
                            // value for which toIntOrNull returned null.
                            requestData.policy.bookingEligibleTime = state.minTime.value.toInt()
                            requestData.policy.timeUnit = state.timeUnit.value
                            sendBookingPolicy(state.serviceAndProviderId.value,requestData,context)
                        }
                    }else{
                        state.isLoading.value = ScreenState.LOADING(true)
                        requestData.useDefaultPolicy = true
                        sendBookingPolicy(state.serviceAndProviderId.value,requestData,context)
                    }
                    // This runs only after sendBookingPolicy has finished, since that call
                    // suspends, and it is skipped when validation fails because of the
                    // return@launch.
                    AppLogger.log("checking booking request:-> ${ Json.encodeToString(BookingPolicyRequest.serializer(), requestData)}")
                }
            }

            override fun getBookingPolicy(context: Context) {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    getDefaultBookingPolicy(context)
                }
            }
        }
    }


    /**
     * A non-success status is not passed to responseToState; it only clears loading. A missing
     * data, defaultPolicy, detailText or timeUnit raises a NullPointerException through !!, which
     * the catch logs before clearing loading.
     */
    private suspend fun getDefaultBookingPolicy(context: Context) {
        try{
            var result = serviceProviderRepo.getDefaultBookingPolicy(state.serviceAndProviderId.value)

            when(result.status){
                AppResult.Status.SUCCESS -> {
                    state.bookingPolicy.value = result.response!!.data!!
                    if(state.bookingPolicy.value.useDefaultPolicy == true){
                        state.selectedRadio.value = "Yes"
                        state.defaultPolicyDetailText.value = state.bookingPolicy.value.defaultPolicy!!.detailText!!
                    }else{
                        state.selectedRadio.value = "No"
                        // A null eligible time becomes an empty field; for example, 24 becomes
                        // "24".
                        state.minTime.value = if(state.bookingPolicy.value.providerPolicy?.bookingEligibleTime==null) ""  else state.bookingPolicy.value.providerPolicy?.bookingEligibleTime.toString()
                        state.timeUnit.value = state.bookingPolicy.value.providerPolicy?.timeUnit!!
                        state.serviceAndProvider.value = state.bookingPolicy.value.providerPolicy?.ofServiceAndProvider.toString()
                        state.defaultPolicyDetailText.value = state.bookingPolicy.value.defaultPolicy!!.detailText!!
                    }
                }
                else -> {}
            }

            // On the normal path loading is cleared without calling setState; only the catch
            // branch calls it.
            state.isLoading.value = ScreenState.LOADING(false)
        }catch (e : Exception){
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    private suspend  fun sendBookingPolicy(serviceAndProviderId: Long, requestData: BookingPolicyRequest, context: Context) {
        try{
            var result = serviceProviderRepo.sendAddBookingPolicy(serviceAndProviderId,requestData)
            when(result.status){
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    // The first result is only used for its status, so this second call shadows
                    // it. If this call fails, nothing is shown and routeToCancellationPolicy stays
                    // unset.
                    var result = serviceProviderRepo.sendChangeEnrollmentPage("Cancellation Policy",
                        state.serviceAndProviderId.value)
                    when(result.status) {
                        AppResult.Status.SUCCESS -> {
                            state.routeToCancellationPolicy.value = BookingPolicyState.GoToCancellationActivity(true)
                            setState(state)
                        }
                        else -> {}
                    }
                }
                else -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    // Here result is the add-policy result, because the inner shadowing exists
                    // only in the SUCCESS branch.
                    responseToState(result)
                }
            }
        }catch (e : Exception){
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    // Both checks always run; when both fail, the time unit message is kept.
    private fun validateBookingPolicy():Boolean{
        var isValid = true

        // For example, "12" passes, while "", "1.5" or "abc" fail.
        if (state.minTime.value.toIntOrNull() == null){
            errorMessage = "Please enter minimum cancellation duration."
            isValid = false
        }
        // A unit that is blank or the placeholder counts as unset; equals with true ignores case,
        // so "select one" is also rejected.
        if(state.timeUnit.value.trim().isEmpty() ||state.timeUnit.value.equals("Select One",true))
        {
            errorMessage = "Please select time unit."
            isValid = false
        }
        return isValid
    }
}
