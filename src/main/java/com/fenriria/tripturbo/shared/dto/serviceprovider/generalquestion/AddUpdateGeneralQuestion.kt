/*
 * Serializable payload holding a service provider's answers to general questions; each nested
 * Answer links a question id, an answer id and optional text under snake_case JSON keys.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the JSON decode as null instead of failing.
 */
@Serializable
data class AddUpdateGeneralQuestion(
    @SerialName("answers")
    var answers: List<Answer?>? = null,
    @SerialName("service_provider_id")
    var serviceProviderId: Long? = null
) {
    @Serializable
    data class Answer(
        @SerialName("answer")
        var answer: String? = null,
        @SerialName("answer_id")
        var answerId: Int? = null,
        @SerialName("question_id")
        var questionId: Int? = null
    )
}
