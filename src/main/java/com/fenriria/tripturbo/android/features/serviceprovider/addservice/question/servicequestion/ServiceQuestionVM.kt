/*
 * Loads the questions a service provider must answer for one service-and-provider record, turns
 * them into Compose state, checks the user's text answers and submits them, then moves the
 * enrollment forward. The screen calls composeViewModel.getServiceQuestionList, which fetches the
 * questions and then the provider info in one coroutine. onClickContinue builds an
 * AddUpdateServiceQuestion from state.serviceQuestionAnswer and the provider id loaded earlier. A
 * successful submit hands off to updateEnrollmentStatus, which sets the page and then completes
 * enrollment. Failed results go through responseToState to raise an error, and failure paths clear
 * the loading flag.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion.ServiceQuestionList
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion.ServiceQuestionState
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.request.AddUpdateServiceQuestion
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.response.QuestionService
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class ServiceQuestionVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<ServiceQuestionState>() {
    override fun initState(): ServiceQuestionState {
        return ServiceQuestionState()
    }

    /**
     * Maps the EXCEPTION, ERROR and NO_INTERNET_AVAILABLE statuses to an error screen state
     * carrying the result's error text. Any other status, SUCCESS included, leaves the state
     * unchanged.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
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

    override fun logState(state: ServiceQuestionState) {
        AppLogger.log("setState log " + Gson().toJson(state))
    }

    /**
     * Built lazily once per view model; this is the object the composable calls into.
     */
    val composeViewModel: IServiceQuestionVM by lazy {
        object : IServiceQuestionVM {
            override fun getServiceQuestionList(serviceAndProviderId: Long) {
                // Both fetches run in order in the same coroutine. getServiceQuestion catches its
                // own exceptions, so getProviderId runs whether or not the questions loaded.
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    getServiceQuestion(serviceAndProviderId)
                    getProviderId()
                }
            }

            override fun onClickContinue(context: Context) {
                viewModelScope.launch {
                    // Validation runs before the loading flag is set, so a blank answer shows the
                    // error without a loading indicator.
                    if (validateServiceQuestion()) {
                        state.isLoading.value = ScreenState.LOADING(true)
                        val addUpdateServiceRequest = AddUpdateServiceQuestion()
                        // The provider id is filled in by getProviderId. It stays null if that
                        // call has not succeeded.
                        addUpdateServiceRequest.serviceProviderId = state.serviceProvider.value?.id
                        val listOfAnswer = ArrayList<AddUpdateServiceQuestion.Answer>()

                        state.serviceQuestionAnswer.value.forEach {
                            val answer = AddUpdateServiceQuestion.Answer()
                            answer.questionId = it.id.value
                            // The cast assumes every answerOfUser holds an AnswerOfUserList, which
                            // is what getServiceQuestion stores.
                            answer.answer = (it.answerOfUser.value!! as ServiceQuestionList.AnswerOfUserList).answer.value

                            // This tests the answerId holder, not its value, so it passes whenever
                            // the answer object exists. A question the server returned without an
                            // answer is sent with answerId 0, the default set in
                            // getServiceQuestion.
                            if ((it.answerOfUser.value as ServiceQuestionList.AnswerOfUserList?)?.answerId != null) {
                                answer.answerId = (it.answerOfUser.value!! as ServiceQuestionList.AnswerOfUserList).answerId.value
                            }
                            listOfAnswer.addAll(listOf(answer))
                        }

                        addUpdateServiceRequest.answers = listOfAnswer
                        addUpdateServiceQuestion(addUpdateServiceRequest, context)
                    } else {
                        state.isError.value = ScreenState.ERROR(true, "Please fill all blanks fields.")
                    }
                }
            }
        }
    }

    //http calls
    suspend fun addUpdateServiceQuestion(request: AddUpdateServiceQuestion, context: Context) {
        try {
            // On success the loading flag stays on; updateEnrollmentStatus clears it once the
            // enrollment calls finish.
            val result = serviceProviderRepo.sendAddUpdateServiceQuestion(request)
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    updateEnrollmentStatus()
                }

                else -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    AppLogger.log("failed to send")
                    responseToState(result)
                }
            }
        } catch (e: Exception) {
            // An exception here clears loading but sets no error state.
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    suspend fun getServiceQuestion(serviceAndProviderId: Long) {
        try {
            val result = serviceProviderRepo.getServiceQuestion(serviceAndProviderId = serviceAndProviderId)
            AppLogger.log("result ${result}}")
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    val listOfAttributeData = ArrayList<ServiceQuestionList>()

                    // Only the first QuestionService in the response's data list is used. A null
                    // data makes question null, so the !! below throws. An empty list throws on
                    // get(0). The catch block handles both by clearing loading.
                    val question = (result.response as DefaultResponse?)?.data?.let {
                        (it as ArrayList<QuestionService?>).get(0)?.questions
                    }
                    for (data in question!!) {
                        val attribute = ServiceQuestionList()
                        // Missing server fields fall back to "", 0 or false, so the screen state
                        // never holds null for them.
                        attribute.allowedRegex.value = data.allowedRegex ?: ""
                        attribute.answerChoices.value = data.answerChoices ?: ""
                        attribute.id.value = data.id ?: 0
                        // The wrapping mutableStateOf is temporary; only the AnswerOfUserList it
                        // holds is stored on the question.
                        val answerOfUser = mutableStateOf(ServiceQuestionList.AnswerOfUserList())
                        answerOfUser.value.answer.value = data.answerOfUser?.answer ?: ""
                        answerOfUser.value.answerBy.value = data.answerOfUser?.answerBy ?: 0
                        answerOfUser.value.answerId.value = data.answerOfUser?.answerId ?: 0
                        attribute.answerOfUser.value = answerOfUser.value
                        attribute.hasChoice.value = data.hasChoice ?: false
                        attribute.inputType.value = data.inputType ?: ""
                        attribute.label.value = data.label ?: ""
                        listOfAttributeData.add(attribute)
                    }
                    // An empty question list keeps whatever questions were already in state
                    // instead of clearing them.
                    if (listOfAttributeData.size != 0) {
                        state.serviceQuestionAnswer.value = listOfAttributeData
                    }
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                }

                else -> {
                    // Loading is cleared first, then responseToState turns the failed result into
                    // an error state.
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                    AppLogger.log("failed to send")
                    responseToState(result)
                }
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    //validation check here
    fun validateServiceQuestion(): Boolean {
        var checkValidate = true
        // Any answer to a text question (the only kind the screen shows) that is null, empty or
        // only whitespace fails validation. An empty question list always passes.
        state.serviceQuestionAnswer.value.forEachIndexed { _, item ->
            if (item.inputType.value == "text" && (item.answerOfUser.value as ServiceQuestionList.AnswerOfUserList?)?.answer?.value?.trim().isNullOrEmpty()) {
                checkValidate = false
            }
        }
        return checkValidate
    }

    suspend fun getProviderId() {
        try {
            val result = serviceProviderRepo.getServiceProviderInfo()
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    // A null response or null data leaves serviceProvider null, which then reaches
                    // the request as a null serviceProviderId.
                    state.serviceProvider.value = (result.response as DefaultResponse?)?.data as ServiceProvider?

                    setState(state)
                }

                else -> {
                    // Loading is only cleared here on failure; on success it was already cleared
                    // by getServiceQuestion earlier in the same coroutine.
                    state.isLoading.value = ScreenState.LOADING(false)
                    AppLogger.log("failed to send")
                    responseToState(result)
                }
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * Makes two calls in sequence using state.serviceAndProviderId. It first sets the next
     * enrollment page to "Inventory Type", and only if that succeeds does it request enrollment
     * completion. If serviceAndProviderId is null, the !! throws and the catch block clears
     * loading. A successful completion sets isEnrollmentSuccess with the server's message. A
     * failed completion only shows a toast, and a failed page change goes through responseToState.
     */
    private suspend fun updateEnrollmentStatus() {
        try {
            val serviceAndProviderId = state.serviceAndProviderId.value!!
            val result = serviceProviderRepo.sendChangeEnrollmentPage(
                nextPage = "Inventory Type",
                serviceAndProviderId = serviceAndProviderId
            )
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    val result = serviceProviderRepo.sendCompleteEnrollment(serviceAndProviderId = serviceAndProviderId)

                    when (result.status) {
                        AppResult.Status.SUCCESS -> {
                            state.isLoading.value = ScreenState.LOADING(false)
                            // The !! and the cast assume a successful completion always carries a
                            // DefaultResponse.
                            state.isEnrollmentSuccess.value = ScreenState.SuccessEnrollment(true, (result.response!! as DefaultResponse).message)
                        }

                        else -> {
                            state.isLoading.value = ScreenState.LOADING(false)
                            // This path raises no error state; the user sees only the toast.
                            ToastUtils.showToastMessage(application, "Failed To Complete the enrollment")
                        }
                    }

                    // Publishes the state after either outcome of the completion call.
                    setState(state)

                }

                else -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    AppLogger.log("failed to send")
                    responseToState(result)
                }
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }
}
