package com.fenriria.tripturbo.android.features.customer.bussewa.bus_history;

import activity.HostActivity;

import android.os.Bundle;

import bushistory.BusHistoryContent;

import composition.ComposableBlock;

import databinding.ComposeContainerBinding;

import runtime.Checks;

public final class ActivityBusHistory extends HostActivity {
    public ComposeContainerBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComposeContainerBinding inflated = ComposeContainerBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.root);
        ComposeContainerBinding currentBinding = this.binding;
        if (currentBinding != null) {
            currentBinding.composeView.setContent(new ComposableBlock(1025104453, new BusHistoryContent(0, getIntent().getBooleanExtra("BUS_BOOKING_COMPLETE", false)), true));
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }
}
