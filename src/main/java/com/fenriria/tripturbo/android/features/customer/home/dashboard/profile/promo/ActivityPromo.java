package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile.promo;

import android.os.Bundle;

import activity.BaseComponentActivity;

import checks.NullChecks;

import databinding.ComposeHostBinding;

public final class ActivityPromo extends BaseComponentActivity {

    public ComposeHostBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The binding root must be the content view before composeView gets its content, because
        // composeView lives inside that root.
        binding = ComposeHostBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if(binding==null)
        {
            NullChecks.throwUninitialized("binding");
            throw null;

        }

        binding.composeView.setContent(promoui.PromoComposables.content);


    }
}
