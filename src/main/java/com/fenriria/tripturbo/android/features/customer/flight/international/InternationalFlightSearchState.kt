/*
 * Screen state for international flight search, a ViewState over IntFlightScreenState.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

import com.fenriria.tripturbo.android.framework.ViewState

class InternationalFlightSearchState : IntFlightScreenState(), ViewState<InternationalFlightSearchState>
