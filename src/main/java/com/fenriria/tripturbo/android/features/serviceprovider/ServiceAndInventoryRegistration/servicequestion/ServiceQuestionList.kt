/*
 * Holds one service question and the user's answer as separate MutableStateFlow fields, so each
 * value can be observed or replaced on its own.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion

import kotlinx.coroutines.flow.MutableStateFlow

class ServiceQuestionList {
    var id:MutableStateFlow<Int> = MutableStateFlow(0)
    var label:MutableStateFlow<String> = MutableStateFlow("")
    var inputType:MutableStateFlow<String> = MutableStateFlow("")
    var allowedRegex:MutableStateFlow<String> = MutableStateFlow("")
    var hasChoice:MutableStateFlow<Boolean> = MutableStateFlow(false)
    var answerChoices:MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Stays null until an answer is attached; AnswerOfUserList keeps the answer text and its two
     * integer ids, each as a flow.
     */
    var answerOfUser:MutableStateFlow<AnswerOfUserList?> = MutableStateFlow(null)

    data class AnswerOfUserList(
        var answer:MutableStateFlow<String> = MutableStateFlow(""),
        var answerBy:MutableStateFlow<Int> = MutableStateFlow(0),
        var answerId:MutableStateFlow<Int> = MutableStateFlow(0),
    )

}
