/*
 * Exposes the wrapped lambda as a function type, reading fresh state on each invocation.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class ScaffoldScreenStateLambda2_1_1_1_3_1(
    private val uiState: () -> DomesticFlightListState
): () -> DomesticFlightListState
{
    override fun invoke() : DomesticFlightListState
    {
        return uiState()
    }
}
