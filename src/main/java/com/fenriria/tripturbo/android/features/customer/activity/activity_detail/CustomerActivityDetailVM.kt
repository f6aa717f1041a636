/*
 * Loads and shows one activity's detail screen. When the UI calls eventOnFetchDeatil, the code
 * marks the screen as loading and requests the service and provider detail. Only if that succeeds
 * does it fetch prices, inventory, reviews and FAQs, one after another, and the FAQ request in
 * turn chains the booking policy and then the cancellation policy. Each result is written into the
 * shared CustomerActivityDetailState and pushed with setState, while failures go through
 * responseToState. Every request first checks connectivity and reports no internet instead of
 * calling the repository.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.dto.customer.ReviewListResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

class CustomerActivityDetailVM(
    val application: MainApplication,
    val repository: CustomerRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<CustomerActivityDetailState>() {

    /**
     * Built on first access, this is the object the UI calls. Its coroutines run in
     * viewModelScope, so they end when the view model is cleared.
     */
    val composeViewModel: ICustomerActivityDetailVm by lazy {
        object : ICustomerActivityDetailVm {
            override fun eventOnFetchDeatil(ttActivityId: Int,context: Context) {
                viewModelScope.launch {
                    // Sets loading and the activity id on the shared state before any request, so
                    // the screen shows loading for the whole chain.
                    state.apply {
                        isLoading.value = ScreenState.LOADING(true)
                        this.ttActivityId.value=ttActivityId
                    }
                    setState(state)
                    // Suspends until the detail request and all its dependent requests have
                    // finished, so the session fields below are filled only after every list has
                    // loaded.
                    sendServiceAndProviderDetailRequest(ttActivityId)


                    // setSessioninState asserts that the stored user has first and last names, so
                    // it runs only when a session is active.
                    if (HelperUtils().isSessionActive(context)){
                        setSessioninState()
                    }

                }
            }

            /**
             * Routes a local validation message through the same isError field that network
             * failures use, so the screen shows both kinds of error the same way.
             */
            override fun eventOnValidation(error: String) {
                state.isError.value = ScreenState.ERROR(true, error)
                setState(state)
            }
            /**
             * The arguments arrive as rate, review, id and are passed on in that order; the submit
             * method then reorders them to id, rate, review for the repository.
             */
            override fun subMitReview(rate: Int, review: String,id:Int) {
                viewModelScope.launch {
                    sendActivityReviewSubmitRequest(rate, review,id)
                }
            }
        }
    }

    /**
     * Supplies the instance that state refers to for the life of this view model.
     */
    override fun initState(): CustomerActivityDetailState {
        return CustomerActivityDetailState()
    }

    /**
     * Shared failure handler for every request. It clears loading first, so any outcome stops the
     * spinner; SUCCESS and any other status fall into the empty else branch and change nothing
     * more.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            // Besides setting the error, an expired token shows the message as a toast and logs
            // the user out.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {
                // Asserts that an ERROR result carries a message.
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

    /**
     * Reads the stored session and copies the user's names and avatar into state. A null avatar
     * becomes the text "null" through toString, while a missing first or last name throws at the
     * assertion.
     */
    suspend fun setSessioninState() {
        val session = SessionManager.createManager(application)?.findOne()
        state.firstName.value = session?.user?.userDetail?.firstName!!
        state.lastName.value = session.user?.userDetail?.lastName!!
        state. pp.value = session.user?.userDetail?.avatar.toString()
    }

    /**
     * Gate for the whole screen: if the detail request fails, the error is reported and none of
     * the dependent requests run.
     */
    suspend fun sendServiceAndProviderDetailRequest(ttActivityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendServiceAndProviderDetailRequest(ttActivityId)


        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.serviceDetail.value = result.response!!.data
            setState(state)
            // The detail is loaded; fetch the dependent lists one after another
            sendServicePriceListRequest(ttActivityId)
            // Each helper returns only from itself, so a failure in one list reports its error and
            // the next request still runs; for example, a failed price request still leaves
            // inventory, reviews and FAQs to load.
            sendActivityInventoryListRequest(ttActivityId)
            sendActivityReviewListRequest(ttActivityId)
            sendServiceQuestionAnswersRequest(ttActivityId)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")

        } else {
            AppLogger.log("ERROR RESPONSE = ${result.error}")
            responseToState(result)
            return
        }
    }


    /**
     * Passes the current day as both the start and the end, asking for a one-day range. The result
     * goes into the same priceList field that sendServicePriceListRequest fills.
     */
    private suspend fun sendServiceCommissionPriceListRequest(activityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val currentDay = DateAndTimeUtils.checkCurrentDay()

        val result = repository.sendServiceCommissionPriceListRequest(
            activityId,
            currentDay,
            currentDay
        )


        if (result.status == AppResult.Status.SUCCESS) {
            // The cast is to a nullable list, so null data is stored as null; because of erasure
            // the element type is not checked at runtime.
            state.priceList.value =  result.response!!.data as List<ServicePriceResponse>?
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")

        } else {

            responseToState(result)
            return
        }
    }

    private suspend fun sendServicePriceListRequest(activityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        DateAndTimeUtils.checkCurrentDay()

        val result = repository.sendServicePriceListRequest(activityId)

        if (result.status == AppResult.Status.SUCCESS) {
            state.priceList.value =  result.response!!.data as List<ServicePriceResponse>?
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")

        } else {
            responseToState(result)
            return
        }
    }


    /**
     * Loads the FAQ list, but only after the booking and cancellation policies have been
     * requested.
     */
    private suspend fun sendServiceQuestionAnswersRequest(activityId: Int) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }


        val result = repository.sendServiceQuestionAnswersRequest(activityId)
        if (result.status == AppResult.Status.SUCCESS) {

            // Runs before faqList is stored, so a booking or cancellation policy failure is
            // reported before the FAQs appear, and the FAQs are still stored afterwards.
            sendBookingPolicyForServiceAndProviderRequest(activityId)
            state.faqList.value = result.response!!.data
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")

        } else {
            responseToState(result)
            return
        }

    }

    private suspend fun sendBookingPolicyForServiceAndProviderRequest(activityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendBookingPolicyForServiceAndProviderRequest(activityId)

        if (result.status == AppResult.Status.SUCCESS) {

            // Likewise the cancellation policy is requested before bookingPolicy is stored.
            sendCancellationPolicyForServiceAndProviderRequest(activityId)

            state.bookingPolicy.value = result.response!!.data
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")
        } else {
            responseToState(result)
            return
        }

    }


    private suspend fun sendCancellationPolicyForServiceAndProviderRequest(activityId: Int) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result =
            repository.sendCancellationPolicyForServiceAndProviderRequest(activityId)
        if (result.status == AppResult.Status.SUCCESS) {
            state.cancellationPolicy.value = result.response!!.data
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")
        } else {

            responseToState(result)
            return
        }



    }

    /**
     * Loads the inventory list for the activity.
     */
    private suspend fun sendActivityInventoryListRequest(activityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        AppLogger.log("TTACTIVITY ID = ${activityId}")

        val result = repository.sendActivityInventoryListRequest(activityId)
        AppLogger.log("STATUS ON INVENTORY LIST API = ${result.status}")
        AppLogger.log("data ${result.error}")

        if (result.status == AppResult.Status.SUCCESS) {
            state.inventoryList.value = result.response!!.data
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")
        } else {
            // An expired token is not passed to responseToState here, so this request causes no
            // toast, logout or error state, and loading is not cleared by this branch.
            if(result.status != AppResult.Status.TOKEN_EXPIRED) {
                responseToState(result)
                return
            }
        }
    }

    /**
     * Only success is handled: a failed review request leaves reviewList and noReviewFound
     * unchanged and reports nothing.
     */
    private suspend fun sendActivityReviewListRequest(activityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendActivityReviewListRequest(activityId)
        if (result.status == AppResult.Status.SUCCESS) {
            state.reviewList.value = result.response!!.data
            // True when data is null or its reviews are null or empty; for example, reviews = []
            // sets it. This code only ever sets it to true.
            if ((result.response!!.data as ReviewListResponse?)?.reviews.isNullOrEmpty()) {
                state.noReviewFound.value = true
            }
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data review ${Gson().toJson(result)}")
        }

    }

    /**
     * Submits a rating and review for the activity. No loading flag is set during submission.
     */
    suspend fun sendActivityReviewSubmitRequest(
        rate: Int,
        review: String,
        ttActivityId: Int
    ) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendActivityReviewSubmitRequest(ttActivityId, rate, review)

        if (result.status == AppResult.Status.SUCCESS) {
            ToastUtils.showToastMessage(application, "Thanks for the feedback")
            // Reloads the reviews so the new one appears; this reload reports nothing if it fails.
            sendActivityReviewListRequest(ttActivityId)
        } else {
            responseToState(result)
            return
        }


    }


    /**
     * Does nothing, so state changes are not logged from this view model.
     */
    override fun logState(state: CustomerActivityDetailState) {

    }
}
