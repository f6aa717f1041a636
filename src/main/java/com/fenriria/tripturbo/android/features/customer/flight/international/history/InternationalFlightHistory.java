/*
 * Activity whose whole screen is the Compose content held in FlightHistoryComposables.content, set
 * in onCreate with no parent composition.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international.history;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import androidx.activity.compose.ComponentActivityKt;

public final class InternationalFlightHistory extends ComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentActivityKt.setContent(this, null, FlightHistoryComposables.content);
    }


}
