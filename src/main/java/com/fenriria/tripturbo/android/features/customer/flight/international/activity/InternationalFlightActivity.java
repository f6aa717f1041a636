/*
 * Hosts the international flight screen as Compose content bound to this activity. The content is
 * rebuilt with the same key whenever a new intent arrives.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international.activity;

import androidx.activity.ComponentActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class InternationalFlightActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(249166998, true, new FlightContent(this)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // After setIntent, getIntent returns the new intent instead of the launch intent, and then
        // the content is set again.
        setIntent(intent);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(249166998, true, new FlightContent(this)));
    }
}
