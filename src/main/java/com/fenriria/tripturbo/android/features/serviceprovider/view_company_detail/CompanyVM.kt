/*
 * Loads a service provider's company details, payment info and contact person, in that order, into
 * CompanyState. Calling fetchData on composeViewModel sets loading and launches the chain in
 * viewModelScope. Each step checks connectivity and calls ServiceProviderRepo. On success it
 * stores its data, clears loading, publishes the state through setState and starts the next step.
 * Any non-success result goes to responseToState, which shows an error and ends the chain, so
 * later steps never run.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.getSession
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.contactperson.ContactPersonResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.paymentinfo.PaymentInfoResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class CompanyVM constructor(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<CompanyState>() {

    override fun initState() = CompanyState()
    /**
     * The four failure statuses get the same handling: loading is cleared, an error flag is set
     * with the result's error, and the state is republished. Any other status, SUCCESS included,
     * leaves the state unchanged.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                // Unlike the other branches, this one asserts that the error is non-null, so an
                // ERROR result without an error throws before the state changes.
                AppLogger.log("error:${it.error!!}")
                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {}
        }
    }

    override fun logState(state: CompanyState) {
        // The whole state is serialized with a new Gson instance on every call.
        AppLogger.log("setState log ${Gson().toJson(state)}")
    }


    private suspend fun loadServiceProvider() {
        // When offline, a NO_INTERNET_AVAILABLE result is built locally and the repository is not
        // called, so the chain stops here with an error.
        if (!NetworkUtils.hasInternetConnection(application)) {
            val results: AppResult<DefaultResponse<Any>> = AppResult.noInternetAvailable()
            responseToState(results)
            return
        }


        val result: AppResult<DefaultResponse<ServiceProvider>> = serviceProviderRepo.getServiceProviderInfo()
        if (result.status != AppResult.Status.SUCCESS) {
            responseToState(result)
            return
        }
        // The provider data is published before the payment info is requested, so it stays visible
        // even if a later step fails.
        state.isLoading.value = ScreenState.LOADING(false)
        // On SUCCESS a non-null response is assumed; a null response throws here.
        state.serviceProviderInfo.value = (result.response!!.data as ServiceProvider)
        setState(state)
        loadServiceProviderPaymentInfo()
        AppLogger.log("data offer list${result.response}")
    }

    private suspend fun loadServiceProviderPaymentInfo() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            val results: AppResult<DefaultResponse<Any>> = AppResult.noInternetAvailable()
            responseToState(results)
            return
        }
        // Requires a session with a user detail id. A null anywhere along the chain makes the !!
        // throw a NullPointerException.
        val userID = getSession()?.user?.userDetail?.id!!
        val result: AppResult<DefaultResponse<PaymentInfoResponse>> = serviceProviderRepo
            .getServiceProviderPaymentInfo(
                userId = userID
            )
        if (result.status != AppResult.Status.SUCCESS) {
            responseToState(result)
            return
        }
        state.isLoading.value = ScreenState.LOADING(false)
        state.paymentDetailInfo.value = (result.response!!.data as PaymentInfoResponse)
        setState(state)
        loadServiceProviderContactPersonInfo()
        AppLogger.log("data offer list${result.response}")
    }

    private suspend fun loadServiceProviderContactPersonInfo() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            val results: AppResult<DefaultResponse<Any>> = AppResult.noInternetAvailable()
            responseToState(results)
            return
        }
        val result: AppResult<DefaultResponse<ContactPersonResponse>> = serviceProviderRepo
            .sendGetContactPerson(
                companyId = state.serviceProviderInfo.value.id!!
            )
        // This is the last step of the chain, so nothing further is called after the state is set.
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.contactPersonInfo.value =
                (result.response!!.data as ContactPersonResponse)
            setState(state)
            AppLogger.log("data offer list${result.response}")
        } else responseToState(result)
    }


    /**
     * Created once, on first access, and reused after that. Its fetchData restarts the whole chain
     * each time it is called.
     */
    val composeViewModel: ICompanyVM by lazy {
        object : ICompanyVM {


            override fun fetchData() {
                viewModelScope.launch {
                    // Loading is shown before the first request. It is cleared by whichever step
                    // ends the chain, through either its success path or responseToState.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    loadServiceProvider()
                }
            }
        }
    }


}
