/*
 * Decodes a kotlinx.serialization response whose JSON "data" array becomes groupCategory,
 * alongside an optional message; absent keys fall back to null defaults.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class GroupCategoriesListResponse (

  @SerialName("data")
  var groupCategory : List<GroupCategory?>? = null,

  var message       : String? = null
) {

    /**
     * Element type of that array, where entries themselves may be null.
     */
    @kotlinx.serialization.Serializable
  data class GroupCategory (

    var id        : Int?    = null,
    var name      : String? = null,
    var thumbnail : String? = null,
    var services  : String? = null
  )

}
