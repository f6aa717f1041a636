/*
 * Hosts the payment screen and registers a handler for the close-payment event on the shared event
 * bus. Back handling depends on the API level. Below API 33, onBackPressed notifies the tracker.
 * On API 33 and above, a close callback is registered with the back-invoked dispatcher.
 */
package com.melderel.checkout;

import actions.ActivityAction;

import activity.HostActivity;

import android.os.Build;
import android.os.Bundle;

import back.BackPressTracker;

import backcallbacks.CloseCallback;

import compat.BackDispatcherCompat;

import compose.ContentSetter;

import composition.ComposableBlock;

import events.EventBus;
import events.EventHandler;
import events.PaymentEvent;

import screens.PaymentScreenContent;

public final class PaymentActivity extends HostActivity {
    public static final int STABLE = 0;

    @Override
    public final void onBackPressed() {
        // On older API levels the tracker is notified before the default back handling runs.
        if (Build.VERSION.SDK_INT < 33) {
            BackPressTracker.notifyBack();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentSetter.setContent(this, new ComposableBlock(-1039887402, new PaymentScreenContent(20, this), true));
        EventBus eventBus = EventBus.FACTORY.getInstance();
        // The handler map is keyed by event, so this put replaces any handler that was registered
        // earlier for ClosePayment.
        eventBus.handlers.put(PaymentEvent.ClosePayment, new EventHandler(new ActivityAction(21, this), eventBus));
        if (Build.VERSION.SDK_INT >= 33) {
            BackDispatcherCompat.register(getOnBackInvokedDispatcher(), new CloseCallback());
        }
    }

    @Override
    public final void onDestroy() {
        EventBus.FACTORY.getInstance();
        super.onDestroy();
    }
}
