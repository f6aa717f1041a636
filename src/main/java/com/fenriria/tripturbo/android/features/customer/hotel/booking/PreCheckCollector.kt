/*
 * For each value a Unit flow emits, sends one pre-check booking request with the same DTO and a
 * no-op callback.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import kotlinx.coroutines.flow.FlowCollector

internal class PreCheckCollector(
    private val vm: CreateBookingVM,
    private val preCheckDetailsDTO: PreCheckDetailsDTO
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        vm.sendPreCheckBookingRequest(preCheckDetailsDTO, PreCheckCallback)
    }
}
