/*
 * Models a named set of questions for a service, each with input rules and an optional user
 * answer, for kotlinx.serialization; every field is nullable with a null default, so keys left out
 * of the input still decode.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class ServiceQuestionAnswers(
    var name: String? = null,
    var ofService: String? = null,
    var questions: List<Question>? = null
) {
    @Serializable
    data class Question(
        var allowedRegex: String? = null,
        var answerChoices: String? = null,
        var answerOfUser: Answer? = null,
        var hasChoice: Boolean? = null,
        var id: Int? = null,
        var inputType: String? = null,
        var label: String? = null
    ) {
        /**
         * Serialized as a nested object under the question's answerOfUser field.
         */
        @Serializable
        data class Answer(
            var answerBy: Int? = null,
            var answerId: Int? = null,
            var answer: String? = null
        )
    }
}
