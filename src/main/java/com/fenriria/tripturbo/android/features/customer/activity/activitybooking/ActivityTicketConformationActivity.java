/*
 * Shows the ticket confirmation screen for a booked activity. onCreate inflates a compose
 * container and reads four string extras and an integer id from the intent. The JSON extras are
 * decoded with the default format, and everything is passed to showContent, which sets the
 * composable content on the container. The time range is optional, while the activity data and the
 * passenger data must be present. The ticket view model is created lazily through its producers.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybooking;

import activities.AvailableActivity;
import activities.TimeRange;

import activity.HostActivity;

import android.os.Bundle;

import booking.BookingViewModel;

import composition.ComposableBlock;

import databinding.ComposeContainerBinding;

import logging.Logger;

import passengers.PassengerData;

import runtime.Checks;
import runtime.Reflect;

import serialization.JsonFormat;

import shared.SharedViewModel;

import ticket.ActivityProducer;
import ticket.FactoryProducer;
import ticket.TicketContent;
import ticket.TicketViewModel;

import viewmodels.LazyViewModel;

public final class ActivityTicketConformationActivity extends HostActivity {
    public static final int STABLE = 0;
    public ComposeContainerBinding binding;
    public final LazyViewModel viewModel$delegate;

    public ActivityTicketConformationActivity() {
        Reflect.classOf(SharedViewModel.class);
        Reflect.classOf(BookingViewModel.class);
        // The ticket view model is built on first access, using the activity and factory producers
        // passed here.
        this.viewModel$delegate = new LazyViewModel(Reflect.classOf(TicketViewModel.class), new ActivityProducer(this, 0), new FactoryProducer(0, this), new ActivityProducer(this, 1));
    }

    public final void showContent(AvailableActivity availableActivity, TimeRange timeRange, String country, PassengerData passengerData, Integer activityId) {
        ComposeContainerBinding currentBinding = this.binding;
        // binding is assigned in onCreate, so calling showContent before then throws.
        if (currentBinding != null) {
            currentBinding.composeView.setContent(new ComposableBlock(-1784796406, new TicketContent(country, this, availableActivity, timeRange, passengerData, activityId, 1), true));
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComposeContainerBinding inflated = ComposeContainerBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.root);
        String stringExtra = getIntent().getStringExtra("KEY_AVAILABLE_DATA");
        String stringExtra2 = getIntent().getStringExtra("PASSENGER_DATA");
        String stringExtra3 = getIntent().getStringExtra("KEY_TIME_RANGE");
        String stringExtra4 = getIntent().getStringExtra("SELECTED_COUNTRY");
        JsonFormat json = JsonFormat.DEFAULT;
        // The available-data and passenger-data extras are required, and a missing one fails these
        // checks. The country extra may be null and is passed through as it is.
        Checks.checkNotNull(stringExtra);
        AvailableActivity availableActivity = (AvailableActivity) json.decode(AvailableActivity.Companion.serializer(), stringExtra);
        Checks.checkNotNull(stringExtra2);
        PassengerData passengerData = (PassengerData) json.decode(PassengerData.Companion.serializer(), stringExtra2);
        // The id defaults to -1 when the extra is missing, so the boxed value passed to
        // showContent is never null.
        int intExtra = getIntent().getIntExtra("TT_ACTIVITY_ID", -1);
        // An absent or empty time range becomes null instead of being decoded, because decoding an
        // empty string as JSON would fail.
        if (stringExtra3 != null && stringExtra3.length() != 0) {
            TimeRange timeRange = (TimeRange) json.decode(TimeRange.Companion.serializer(), stringExtra3);
            showContent(availableActivity, timeRange, stringExtra4, passengerData, Integer.valueOf(intExtra));
        } else {
            showContent(availableActivity, null, stringExtra4, passengerData, Integer.valueOf(intExtra));
        }
        Logger.log("start here");
    }
}
