/*
 * Request payload pairing a service provider id with a list of answers, each tied to a question id
 * and an answer id.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional and
 * decodes JSON that leaves it out.
 */
@Serializable
data class AddUpdateServiceQuestion(
    var answers: List<Answer?>? = null,
    @SerialName("service_provider_id")
    var serviceProviderId: Long? = null,
) {
    @Serializable
    data class Answer(
        var answer: String? = null,
        @SerialName("answer_id")
        var answerId: Int? = null,
        @SerialName("question_id")
        var questionId: Int? = null,
    )
}
