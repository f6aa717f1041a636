/*
 * Nested kotlinx.serialization model: a message plus data carrying a status and a list of errors;
 * every field defaults to null, so missing keys decode as null.
 */
import kotlinx.serialization.Serializable

@Serializable
data class Precheck(
    var data: Data? = null,
    var message: String? = null
) {
    @Serializable
    data class Data(
        var errorList: List<Error?>? = null,
        var status: Int? = null
    ) {
        @Serializable
        data class Error(
            var code: Int? = null,
            var hotelId: Int? = null,
            var message: String? = null,
            var uid: String? = null
        )
    }
}
