/*
 * Loads a service provider's general questions with any saved answers into observable screen
 * state, then validates the answers and sends them back. Calls come in through the lazily built
 * composeViewModel: getGeneralQuestionList runs getServiceAndProviderId, which stores the provider
 * and then fetches its questions. onClickContinue then reads the provider and answers that this
 * load put in state. Each network step sets the loading flag before its repository call, clears it
 * on every outcome and pushes state with setState. Non-success results go to responseToState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion.GeneralQuestionList
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion.GeneralQuestionState
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.AddUpdateGeneralQuestion
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class GeneralQuestionVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<GeneralQuestionState>() {

    override fun initState(): GeneralQuestionState {
        return GeneralQuestionState()
    }


    /**
     * Built once on first access. Both methods launch in viewModelScope, so work still running is
     * cancelled when the view model is cleared.
     */
    val composeViewModel: IGeneralQuestionVM by lazy {
        object : IGeneralQuestionVM {

            override fun onClickContinue(context: Context) {
                viewModelScope.launch {
                    if (validateGeneralQuestion()) {
                        val answers = AddUpdateGeneralQuestion()
                        val answerList = arrayListOf<AddUpdateGeneralQuestion.Answer>()

                        // This can only run after validation passed, and answers exist only after
                        // getServiceAndProviderId stored the provider. So the id comes from that
                        // earlier load.
                        answers.serviceProviderId = state.serviceProvider.value?.id

                        state.generalQuestionAnswer.value.forEach {
                            val list = AddUpdateGeneralQuestion.Answer()
                            // getGeneralQuestion gives every question a non-null answerOfUser,
                            // defaulting the answer to "" when nothing was saved.
                            list.answer = it.answerOfUser.value!!.answer.value
                            list.questionId = it.id.value
                            if (it.answerOfUser.value != null) {
                                // The answerId is the saved answer's id, or 0 when
                                // getGeneralQuestion found no saved answer for the question.
                                list.answerId = it.answerOfUser.value!!.answerId.value
                            }
                            answerList.add(list)
                        }
                        answers.answers = answerList
                        addUpdateGeneralQuestion(answers)
                    } else {
                        // A failed check never reaches the repository and shows one fixed message,
                        // whichever question is blank.
                        state.isError.value = ScreenState.ERROR(true, "Please fill all the answers.")
                    }
                }
            }

            override fun getGeneralQuestionList() {
                viewModelScope.launch {
                    getServiceAndProviderId()
                }
            }
        }
    }

    /**
     * Only the exception, error and no-internet statuses set an error. Any other status, SUCCESS
     * included, falls to else and leaves state untouched.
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
            else -> {}
        }
    }

    /**
     * The whole state is serialized with Gson on every logged setState, so all of its fields are
     * converted each time.
     */
    override fun logState(state: GeneralQuestionState) {
        AppLogger.log("setState log " + Gson().toJson(state))
    }

    // Valid only when there are questions and none of the given answers is blank
    private suspend fun validateGeneralQuestion(): Boolean = state.generalQuestionAnswer.value.isNotEmpty() &&
        state.generalQuestionAnswer.value.all {
            // Answers are trimmed before the check, so an answer of "  " becomes "" and fails
            // validation.
            it.answerOfUser.value?.answer?.value?.trim().toString().isNotEmpty()
        }

    /**
     * The loading flag is cleared in all three paths. A thrown exception is only logged, so the
     * user sees no error message in that case.
     */
    private suspend fun addUpdateGeneralQuestion(request: AddUpdateGeneralQuestion) {
        try {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = serviceProviderRepo.addUpdateGeneralQuestion(request)
            // Navigation is triggered only on success.
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                state.routeToServiceAndInventory.value = GeneralQuestionState.GoToServiceAndInventory(true)
                setState(state)
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                // The flag is cleared first, so the error from responseToState arrives with
                // loading already off.
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }

    }

    private suspend fun getGeneralQuestion(serviceProviderId: Long) {
        try {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = serviceProviderRepo.getGeneralQuestion(serviceProviderId)
            AppLogger.log("result $result}")
            if (result.status == AppResult.Status.SUCCESS) {
                // The raw response list is kept in generalQuestionList. The editable copy built
                // below goes into generalQuestionAnswer.
                state.generalQuestionList.value = result.response!!.data!!
                val generalQuestionList = arrayListOf<GeneralQuestionList>()
                state.generalQuestionList.value.forEach {
                    val list = GeneralQuestionList()
                    // Null fields from the response become defaults: "" for text, 0 for the id and
                    // false for hasChoice.
                    list.allowedRegex.value = it.allowedRegex ?: ""
                    list.answerChoices.value = it.answerChoices ?: ""
                    list.id.value = it.id ?: 0
                    list.hasChoice.value = it.hasChoice ?: false
                    list.inputType.value = it.inputType ?: ""
                    list.label.value = it.label ?: ""

                    // A question with no saved answer gets answer "", answerBy 0 and answerId 0.
                    // onClickContinue then sends answerId 0 for it.
                    val userList = mutableStateOf(
                        GeneralQuestionList.AnswerOfUserList())
                    userList.value.answer.value = it.answerOfUser?.answer?: ""
                    userList.value.answerBy.value = it.answerOfUser?.answerBy ?: 0
                    userList.value.answerId.value = it.answerOfUser?.answerId ?: 0

                    list.answerOfUser.value = userList.value
                    AppLogger.log("checking answers :-> " + it.answerOfUser)
                    generalQuestionList.add(list)
                }
                // The whole list is replaced, so calling getGeneralQuestionList again discards
                // answers typed since the last load.
                state.generalQuestionAnswer.value = generalQuestionList
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            } else {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                AppLogger.log("failed to send")
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception general question vm:-> ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }

    }

    /**
     * No loading flag is raised here; getGeneralQuestion does that itself. A successful result
     * with null data or a null id ends silently, with no question fetch and no error shown.
     */
    suspend fun getServiceAndProviderId() {
        val result = serviceProviderRepo.getServiceProviderInfo()
        if (result.status == AppResult.Status.SUCCESS) {
            val data = result.response?.data
            data?.let {
                state.serviceProvider.value = it
                it.id?.let { id ->
                    getGeneralQuestion(id)
                }
            }
        } else {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            responseToState(result)
        }
    }
}
