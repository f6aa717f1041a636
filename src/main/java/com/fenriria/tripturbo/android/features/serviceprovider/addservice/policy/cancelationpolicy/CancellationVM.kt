/*
 * A view model for a form where a service provider sets a cancellation policy. It loads the stored
 * policy and turns it into editable rows in CancellationState, and the UI edits those rows through
 * the ICancellationVM object. On continue, the rows are checked against the two toggles, built
 * into an AddUpdateCancellationPolicy request and saved. A second call then moves enrollment to
 * the service question page. Every failing call goes through responseToState, which raises
 * isError, and the loading flag is cleared on each exit path.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.DefaultCancellationPolicyList
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.request.AddUpdateCancellationPolicy
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.request.Policy
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

/**
 * Row 0 of cancellationPolicyList is the full-refund row, and later rows are refund tiers. The
 * cancelRecommendedPolicy and waiveCancellationPolicy flags decide which rows are validated and
 * sent.
 */
class CancellationVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<CancellationState>() {
    /**
     * Written only by validateCancellationForm and read only after it returns false, so the
     * message shown always comes from the latest failed check.
     */
    private var errorMessage: String = ""

    override fun initState(): CancellationState {
        return CancellationState()
    }

    /**
     * SUCCESS and any unlisted status leave state untouched. Every error-type status sets isError
     * to the result's error and pushes the state.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.SUCCESS -> {
            }
            AppResult.Status.ERROR -> {
                var error = it.error!!
                AppLogger.log("error:$error")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.EXCEPTION -> {
                var exception = it.error
                AppLogger.log("exception $exception")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                var exception = it.error
                AppLogger.log("exception $exception")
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

    override fun logState(state: CancellationState) {
        AppLogger.log("setState log " + Gson().toJson(state))
    }

    /**
     * Built once on first access. Each handler launches in viewModelScope, so it runs on the view
     * model's scope and stops when the view model is cleared.
     */
    val composeViewModel: ICancellationVM by lazy {
        object : ICancellationVM {
            override fun eventMinTimeChanged(minTime: String) {
                viewModelScope.launch {
                 // The minTime text is stored in maxTimeCancel, and setState is not called.
                 state?.maxTimeCancel?.value = minTime
                }
            }

            override fun eventDeductionRateChanged(deductionRate: String) {
             viewModelScope.launch {
                state?.deductionRate?.value = deductionRate
            }
            }

            override fun onClickAdd() {
                viewModelScope.launch {
                    // The size check comes before validation, so a full list is refused without
                    // validating. With 3 rows a valid form grows to 4, and at 4 rows every add
                    // gives the max-limit error.
                    if (state?.cancellationPolicyList?.value?.size!! < 4) {
                        // The list holds at most four entries
                        if (validateCancellationForm()) {
                            // A blank row is appended only after the existing rows pass
                            // validation.
                            state.cancellationPolicyList.value += listOf(DefaultCancellationPolicyList())
                            setState(state)
                        } else {
                            state?.isError?.value = ScreenState.ERROR(true, errorMessage)
                        }
                    } else {
                        state?.isError?.value = ScreenState.ERROR(
                            true,
                            application.getString(R.string.error_max_limit_reached)
                        )
                    }
                }
            }

            override fun onClickRemove() {
                viewModelScope.launch {
                    // last() throws on an empty list. minus with a collection drops every element
                    // equal to that row, not only the final position.
                    state.cancellationPolicyList.value = state.cancellationPolicyList.value
                        .minus(mutableListOf(state.cancellationPolicyList.value.last()))
                    setState(state)
                }
            }

            override fun onClickContinue(context: Context) {
                viewModelScope.launch {
                    if (validateCancellationForm()) {
                        state?.isLoading?.value = ScreenState.LOADING(true)
                        var addUpdateCancellationPolicy = AddUpdateCancellationPolicy()
                        var policies: MutableList<Policy> = mutableListOf()

                        // Toggle off sends only useDefaultPolicy = true, with no full-refund time
                        // and no tier list.
                        if (!state.cancelRecommendedPolicy.value) {
                            addUpdateCancellationPolicy.useDefaultPolicy = true
                        } else {
                            // Row 0 is always the full-refund row and fills only fullRefundTime
                            // and its unit. When waiveCancellationPolicy is on, every later row
                            // becomes one Policy with a refund percentage. For example, three rows
                            // give a full-refund time plus a policies list of two.
                            state.cancellationPolicyList.value.forEachIndexed { index, policy ->
                                if (index == 0) {
                                    addUpdateCancellationPolicy.useDefaultPolicy = false
                                    // cancelRecommendedPolicy is on in this branch, and validation
                                    // checked row 0 under that same flag, so the text here is
                                    // non-null and parses as an Int.
                                    addUpdateCancellationPolicy.fullRefundTime =
                                        policy.cancellationEligibleTime.value!!.toInt()
                                    addUpdateCancellationPolicy.fullRefundTimeUnit =
                                        policy.timeUnit.value
                                } else if (state.waiveCancellationPolicy.value) {
                                    var addPolicy = Policy()
                                    addPolicy.id = policy.id.value
                                    // Tier rows reach here only when waiveCancellationPolicy is
                                    // on, which is the flag under which validation checked their
                                    // time and percentage.
                                    addPolicy.cancellationEligibleTime =
                                        policy.cancellationEligibleTime.value!!.toInt()
                                    addPolicy.timeUnit = policy.timeUnit.value
                                    addPolicy.refundPercentage =
                                        policy.refundPercentage.value!!.toInt()
                                    policies.add(addPolicy)
                                }
                            }
                            addUpdateCancellationPolicy.policies = policies
                        }

                        // Publishes the loading flag before the network call suspends.
                        setState(state)
                        // The id comes from state, so the service must have been loaded first; if
                        // it is still null, the !! throws inside this coroutine.
                        addUpdateCancellationPolicy(
                            state?.serviceAndProviderId?.value!!,
                            addUpdateCancellationPolicy,
                            context
                        )
                    } else {
                        // Loading is cleared here because a failed validation never starts a
                        // request.
                        state?.isLoading?.value = ScreenState.LOADING(false)
                        state?.isError?.value = ScreenState.ERROR(true, errorMessage)
                        setState(state)
                    }
                }
            }

            override fun getCancellationPolicy(serviceAndProviderId: Long) {
                viewModelScope.launch {
                    // Loading stays on until getDefaultCancellationPolicy clears it on success,
                    // failure or exception.
                    state?.isLoading?.value = ScreenState.LOADING(true)
                    getDefaultCancellationPolicy(serviceAndProviderId)
                }
            }

        }
    }

    /**
     * Two calls run in sequence: the policy save, then the enrollment page change to "Service
     * Question". routeToServiceQuestion is set only when both succeed. If either fails, the status
     * goes to responseToState.
     */
    private suspend fun addUpdateCancellationPolicy(
        serviceAndProviderId: Long,
        request: AddUpdateCancellationPolicy,
        context: Context
    ) {
        try {
            var result = serviceProviderRepo.addUpdateCancellationPolicy(
                serviceAndProviderId = serviceAndProviderId,
                request = request
            )
            when (result.status) {
                AppResult.Status.SUCCESS -> {

                    state?.isLoading?.value = ScreenState.LOADING(false)

                    // The id is read again from state rather than from the serviceAndProviderId
                    // parameter; onClickContinue passes that same state value.
                    var resultChangeEnroll = serviceProviderRepo.sendChangeEnrollmentPage(
                        "Service Question",
                        state?.serviceAndProviderId?.value!!
                    )

                    when (resultChangeEnroll.status) {
                        AppResult.Status.SUCCESS -> {
                            state?.isLoading?.value = ScreenState.LOADING(false)
                            state?.routeToServiceQuestion?.value =
                                CancellationState.GoToServiceQuestion(true)
                            setState(state)
                        }
                        else -> {
                            setState(state)
                            // setState runs first, then responseToState sets the error and pushes
                            // the state a second time.
                            responseToState(resultChangeEnroll)
                        }
                    }

                }

                else -> {
                    state?.isLoading?.value = ScreenState.LOADING(false)
                    setState(state)
                    responseToState(result)
                }
            }
        } catch (e: Exception) {
            // A thrown exception only logs and clears loading, with no isError, so the screen
            // shows no error message.
            AppLogger.log("exception " + e.message)
            state?.isLoading?.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * Every check runs with no early return, so errorMessage ends up holding the message of the
     * last failing check, not the first. Row 0 is checked only when cancelRecommendedPolicy is on.
     * Later rows are checked only when waiveCancellationPolicy is on. Text that is not a whole
     * number and the "select one" placeholder count as invalid.
     */
    private fun validateCancellationForm(): Boolean {
        var isValid = true

        if (state.cancelRecommendedPolicy.value) {
            // equals on a possibly null value treats a null time unit as different from the
            // placeholder, so null passes this check.
            if (state.cancellationPolicyList.value[0].timeUnit.value.equals(application.getString(R.string.select_one))) {
                errorMessage =
                    application.getString(R.string.error_please_select_the_time_unit_for_full_refund)
                isValid = false
            }
            // toIntOrNull rejects null, "", "12.5" and text past Int range, so "12" passes and
            // "12.5" fails.
            if (state.cancellationPolicyList.value[0].cancellationEligibleTime.value?.toIntOrNull() == null) {
                errorMessage =
                    application.getString(R.string.error_please_enter_the_time_value_for_full_refund)
                isValid = false
            }
        }

        if (state.waiveCancellationPolicy.value) {
            // Row 0 is skipped, so with three rows only rows 1 and 2 are checked, each for unit,
            // time and percentage.
            state.cancellationPolicyList.value.forEachIndexed { index, policy ->
                if (index != 0) {
                    if (policy.timeUnit.value.equals(application.getString(R.string.select_one))) {
                        errorMessage =
                            application.getString(R.string.error_please_select_time_unit)
                        isValid = false
                    }
                    if (policy.cancellationEligibleTime.value?.toIntOrNull() == null) {
                        errorMessage =
                            application.getString(R.string.error_please_enter_time_value)
                        isValid = false
                    }
                    if (policy.refundPercentage.value?.toIntOrNull() == null) {
                        errorMessage =
                            application.getString(R.string.error_please_enter_refund_percent_value)
                        isValid = false
                    }
                }
            }
        }
        return isValid
    }

    /**
     * Rebuilds the form from the stored policy. Row 0 gets the full-refund time and unit, then one
     * row is added per stored tier. The toggles are set from useDefaultPolicy and the row count.
     */
    private suspend fun getDefaultCancellationPolicy(serviceAndProviderId: Long) {
        try {
            var result = serviceProviderRepo.getDefaultCancellationPolicy(
                serviceAndProviderId = serviceAndProviderId
            )

            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    // The raw response is kept in state alongside the rows built from it.
                    state.cancellationPolicy.value = result.response!!.data

                    var cancellationPolicyList: MutableList<DefaultCancellationPolicyList> =
                        mutableListOf()

                    var policy = DefaultCancellationPolicyList()
                    // An Int time of 24 becomes the text "24", which the edit fields then hold.
                    policy.cancellationEligibleTime.value =
                        (result.response!!.data as CancellationPolicyResponse).cancellationPolicy!!.fullRefundTime.toString()
                    policy.timeUnit.value =
                        result.response!!.data!!.cancellationPolicy!!.fullRefundTimeUnit ?: ""
                    policy.ofServiceAndProvider.value =
                        result.response!!.data!!.cancellationPolicy!!.ofServiceAndProvider
                    cancellationPolicyList.add(policy)

                    (result.response!!.data as CancellationPolicyResponse).cancellationPolicy!!.policies!!.forEach { policyRes ->
                        var policy = DefaultCancellationPolicyList()
                        policy.id.value = policyRes?.id
                        policy.cancellationEligibleTime.value =
                            policyRes?.cancellationEligibleTime.toString()
                        policy.detailText.value = policyRes?.detailText ?: ""
                        // A null percentage likewise becomes "null", so such a tier blocks
                        // continue until the user edits it.
                        policy.refundPercentage?.value = policyRes?.refundPercentage.toString()
                        policy.timeUnit.value = policyRes?.timeUnit ?: ""
                        cancellationPolicyList.add(policy)
                    }

                    //add to state
                    if (cancellationPolicyList.size != 0) {
                        // Detail texts keep every loaded row, even when the form below is reset to
                        // a single blank row.
                        state.cancellationPolicyDetailTexts.value = cancellationPolicyList
                        // The !! throws if useDefaultPolicy is null, and the catch then only
                        // clears loading.
                        if ((result.response!!.data as CancellationPolicyResponse).useDefaultPolicy!!) {
                            state.cancelRecommendedPolicy.value = false
                            // Under the default policy the form starts with one empty row and the
                            // recommended toggle off. waiveCancellationPolicy is not changed on
                            // this branch.
                            state.cancellationPolicyList.value =
                                listOf(DefaultCancellationPolicyList())
                        } else {
                            state.cancellationPolicyList.value = cancellationPolicyList

                            // The row count sets the toggles. A full-refund row plus two tiers
                            // gives 3 rows, so both toggles turn on, while only the full-refund
                            // row turns on cancelRecommendedPolicy alone.
                            if (cancellationPolicyList.size >= 2) {
                                state.cancelRecommendedPolicy.value = true
                                state.waiveCancellationPolicy.value = true
                            } else if (cancellationPolicyList.size >= 1) {
                                state.cancelRecommendedPolicy.value = true
                                state.waiveCancellationPolicy.value = false
                            } else {
                                state.cancelRecommendedPolicy.value = false
                                state.waiveCancellationPolicy.value = false
                            }
                        }

                    } else {
                        // Resets the form to one blank row.
                        state.cancellationPolicyList.value =
                            listOf(DefaultCancellationPolicyList())
                    }

                    state?.isLoading?.value = ScreenState.LOADING(false)
                    setState(state)
                }

                else -> {
                    // Loading is cleared and published before responseToState, which sets isError
                    // and pushes the state again.
                    state?.isLoading?.value = ScreenState.LOADING(false)
                    setState(state)
                    AppLogger.log("failed to send")
                    responseToState(result)
                }
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            // As in addUpdateCancellationPolicy, an exception leaves isError unset and the rows as
            // they were.
            state?.isLoading?.value = ScreenState.LOADING(false)
            setState(state)
        }
    }
}
