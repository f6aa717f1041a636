package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * The bare (not DefaultResponse-wrapped) reply to a cancellation confirm. No field of it is read,
 * so unknown keys are skipped.
 */
@Serializable
class HotelTicketCancellationConfirmResponse
