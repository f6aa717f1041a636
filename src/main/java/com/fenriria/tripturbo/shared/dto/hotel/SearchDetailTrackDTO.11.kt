package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from input. Nullable fields without defaults, such as
 * requestId and callback, must still appear, even as null, or default Json decoding fails. Default
 * encoding omits filterCount when it equals 1.
 */
@Serializable
data class SearchDetailTrackDTO(
  val isFilterTrack: Boolean? = null,
  val isExpandSelect: Boolean? = null,
  val filterCount: Int = 1,
  val baseApiResponseElapseTime: Long = 0,
  val requestId: String?,
  val elapseTime: Long = 0,
  val info: String?,
  val callback: Int?,
  val hotelInfo: Info?,
  val callbackString: String?,
  val availableHotel: List<String>?,
  val detail: Detail?,
) {
  /**
   * Only hotelId is required when decoding; the timing and count fields fall back to 0.
   */
  @Serializable
  data class Hotel(
    val hotelId: Long,
    val elapseTime: Long = 0,
    val sendCount: Int = 0,
    val sendTime: Long = 0,
    val listTime: Long = 0
  )

  /**
   * No field has a default, so every key, including the nullable logic and info, must be present
   * in input.
   */
  @Serializable
  data class Detail(
    val id: Int,
    val logic: String?,
    val elapseTime: Long,
    val info: Info?,
  ) {

    // Room descriptor strings; all are optional and serialized in this order.
    @Serializable
    data class Info(
      val bedType: String? = null,
      val gender: String? = null,
      val hotelMasterRoomTypeId: String? = null,
      val hotelRoomTypeAlternateName: String? = null,
      val hotelRoomTypePicture: String? = null,
      val maxExtrabeds: String? = null,
      val maxInfantInRoom: String? = null,
      val maxOccupancyPerRoom: String? = null,
      val noOfRoom: String? = null,
      val roomSizeInclTerrace: String? = null,
      val sharedBathroom: String? = null,
      val sizeOfRoom: String? = null,
      val standardCaption: String? = null,
      val standardCaptionTranslated: String? = null,
      val views: String? = null
    )
  }
}
