/*
 * Models one general question and the user's optional answer, each property in its own
 * MutableStateFlow; answerOfUser stays null until an answer holder is assigned.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion

import kotlinx.coroutines.flow.MutableStateFlow

class GeneralQuestionList {

    var id:  MutableStateFlow<Int> = MutableStateFlow(0)
    var label:  MutableStateFlow<String> = MutableStateFlow("")
    var hasChoice:  MutableStateFlow<Boolean> = MutableStateFlow(false)
    var allowedRegex:  MutableStateFlow<String> = MutableStateFlow("")
    /**
     * All choices are kept in one String, not a list.
     */
    var answerChoices:  MutableStateFlow<String> = MutableStateFlow("")
    var inputType:  MutableStateFlow<String> = MutableStateFlow("")
    var answerOfUser : MutableStateFlow<AnswerOfUserList?> = MutableStateFlow(null)

    /**
     * Being a data class, its generated equals and copy work on the flow objects themselves, not
     * on their current values.
     */
    data class AnswerOfUserList(
        var answer : MutableStateFlow<String> = MutableStateFlow(""),
        var answerBy : MutableStateFlow<Int> = MutableStateFlow(0),
        var answerId : MutableStateFlow<Int> = MutableStateFlow(0),

        )
}
