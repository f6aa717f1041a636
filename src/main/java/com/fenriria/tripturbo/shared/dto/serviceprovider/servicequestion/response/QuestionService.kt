/*
 * Holds a serializable response that groups a service's questions, where each question may carry
 * the user's answer; every field defaults to null, so keys missing from the input decode as null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.response

import kotlinx.serialization.Serializable

@Serializable
data class QuestionService(
    var questions: List<QuestionAttribute>? = null,
    var ofService: String? = null,
    var name: String? = null
) {
    /**
     * Describes one question's input rules; answerChoices is held as a single string, not a list.
     */
    @Serializable
    data class QuestionAttribute(
        var allowedRegex: String? = null,
        var answerChoices: String? = null,
        var answerOfUser: AnswerOfUser? = null,
        var hasChoice: Boolean? = null,
        var id: Int? = null,
        var inputType: String? = null,
        var label: String? = null
    ) {
        @Serializable
        data class AnswerOfUser(
            var answer: String? = null,
            var answerBy: Int? = null,
            var answerId: Int? = null
        )
    }
}
