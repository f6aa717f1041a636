package com.fenriria.tripturbo.android.features.customer.flight.international.activity;

import activity.HostActivity;

import android.content.Intent;
import android.os.Bundle;

import compose.ContentSetter;

import composition.ComposableBlock;

import flights.FlightContent;

import runtime.Checks;

public final class InternationalFlightActivity extends HostActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentSetter.setContent(this, new ComposableBlock(249166998, new FlightContent(this, 1), true));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Checks.checkParameter(intent, "intent");
        super.onNewIntent(intent);
        setIntent(intent);
        ContentSetter.setContent(this, new ComposableBlock(249166998, new FlightContent(this, 1), true));
    }
}
