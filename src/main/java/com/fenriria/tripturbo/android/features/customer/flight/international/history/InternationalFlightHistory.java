package com.fenriria.tripturbo.android.features.customer.flight.international.history;

import android.os.Bundle;

import activity.BaseComponentActivity;

import composehost.ComposeHost;

import flighthistory.FlightHistoryComposables;

public final class InternationalFlightHistory extends BaseComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is all Compose: FlightHistoryComposables.content supplies the whole UI, so no
        // layout is inflated.
        ComposeHost.setContent(this,FlightHistoryComposables.content);
    }


}
