package com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule

import kotlinx.serialization.Serializable

/**
 * The schedule of one service and provider. No field of it is read, so unknown keys are skipped.
 */
@Serializable
class ServiceProviderSchedule
