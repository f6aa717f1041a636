/*
 * Serializable question record with a nested user answer; every field defaults to null, so
 * kotlinx.serialization can decode input that omits any of them.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion

import kotlinx.serialization.Serializable

@Serializable
data class GeneralQuestion(
    var allowedRegex: String? = null,
    var answerChoices: String? = null,
    var answerOfUser: AnswerOfUsers? = null,
    var hasChoice: Boolean? = null,
    var id: Int? = null,
    var inputType: String? = null,
    var label: String? = null
) {
    /**
     * The outer answerOfUser field holds one instance of this type.
     */
    @Serializable
    data class AnswerOfUsers(
        var answer: String? = null,
        var answerBy: Int? = null,
        var answerId: Int? = null
    )
}
