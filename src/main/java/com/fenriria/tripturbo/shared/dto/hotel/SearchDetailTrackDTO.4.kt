package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {

    /**
     * Null default makes the key optional when decoding.
     */
    var detail: Detail? = null

    /**
     * The outer serializer needs this nested type annotated too.
     */
    @Serializable
    class Detail {
        var info: Info? = null
        var rate: Rate? = null
    }

}
