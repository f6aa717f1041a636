/*
 * Shows bus booking history as Compose content inside an inflated binding. The
 * BUS_BOOKING_COMPLETE extra defaults to false when it is missing and is passed to the content.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.bus_history;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.fenriria.tripturbo.android.databinding.ComposeBinding;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityBusHistory extends ComponentActivity {
    public ComposeBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComposeBinding inflated = ComposeBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.getRoot());
        ComposeBinding currentBinding = this.binding;
        // binding is assigned just above, so the else branch is reached only if the binding is
        // null at this point.
        if (currentBinding != null) {
            currentBinding.composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1025104453, true, new BusHistoryContent(getIntent().getBooleanExtra("BUS_BOOKING_COMPLETE", false))));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
