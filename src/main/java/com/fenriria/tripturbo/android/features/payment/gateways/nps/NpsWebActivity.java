package com.fenriria.tripturbo.android.features.payment.gateways.nps;

import material.ProgressIndicators;

import lambdas.StateLambda;

import android.os.Bundle;

import androidx.compose.foundation.layout.c_2;

import com.fenriria.tripturbo.android.R;

import activity.BackCallback;
import activity.BaseComponentActivity;

import runtime.ComposerDefaults;
import runtime.ComposerImplementation;
import runtime.EmptyMarker;
import runtime.LocalValueMap;
import runtime.MutableValue;
import runtime.RestartScope;
import runtime.RuntimeHelpers;

import checks.NullChecks;

import composable.ComposableBlock;

import composehost.ComposeHost;

import composeutil.ComposeUtils;

import functions.SingleArgFunction;

import layoutpolicy.BoxPolicies;

import measure.LayoutPolicy;

import node.NodeFactory;
import node.NodeSetters;
import node.NodeUpdater;

import ui.Alignments;
import ui.EmptyModifier;
import ui.ModifierMaterializer;
import ui.UiModifier;

import npsui.NpsWebContent;
import npsui.NpsWebViewUpdater;

import resources.ColorResources;

import restart.RestartLambda;

public final class NpsWebActivity extends BaseComponentActivity {

    public static final int defaultCode = 0;

    public final BackCallback backPressedCallback = new BackCallback(this,4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page content comes from the "android" extra and is null when that extra is absent.
        String intentFragment = getIntent().getStringExtra("android");

        ComposeHost.setContent(this, new ComposableBlock(784578974, new NpsWebContent(intentFragment,this,3), true));




        // Register the callback
        getBackDispatcher().addCallback(this, backPressedCallback);


    }

// Full-size view for the payment page, with a progress indicator while it is loading.
public final void showNpsPage(String npsPageUrl, ComposerImplementation composer, int i) {
NullChecks.checkParameter(npsPageUrl, "npsPageUrl");

    // Group keys must stay fixed. A changed key makes the runtime treat the group as new and drop
    // its remembered state.
    composer.startRestartGroup(-1014653278);

    int changed;
    // If the caller left bits 1–2 clear, nothing is known about npsPageUrl, so it is compared
    // here: 4 means changed, 2 means unchanged.
    if ((i & 6) == 0) {
        changed = i | (composer.changed(npsPageUrl) ? 4 : 2);
    } else {
        changed = i;
    }

    // The body is skipped only when the url is known to be unchanged and the composer allows
    // skipping.
    if ((changed & 3) == 2 && composer.getSkipping()) {
        composer.skipToGroupEnd();
    } else {
        composer.startReplaceGroup(-476805902);
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposerDefaults.empty;
        // isLoading starts true on first composition and keeps its value across recompositions.
        if (remembered == empty) {
            remembered = RuntimeHelpers.createState(Boolean.TRUE);
            composer.updateRememberedValue(remembered);
        }
        MutableValue isLoading = (MutableValue) remembered;
        composer.end(false);
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        UiModifier fillModifier = c_2.e(modifier, 1.0f);

        LayoutPolicy measurePolicy = BoxPolicies.measurePolicy(Alignments.boxContentAlignment, false);

        int keyHash = composer.compoundKeyHash;
        LocalValueMap localMap = composer.currentLocalMap();
        UiModifier materialized = ModifierMaterializer.materialize(composer, fillModifier);

        NodeFactory nodeFactory = NodeSetters.constructor;
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        RuntimeHelpers.applyUpdate(NodeSetters.setMeasurePolicy, composer, measurePolicy);
        RuntimeHelpers.applyUpdate(NodeSetters.setLocalMap, composer, localMap);
        NodeUpdater keyHashSetter = NodeSetters.setKeyHash;
        // The key hash is written only on insertion or when it differs from the stored value.
        if (composer.inserting || !NullChecks.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
            ComposeUtils.applyKeyHash(keyHash, composer, Integer.valueOf(keyHash), keyHashSetter);
        }
        RuntimeHelpers.applyUpdate(NodeSetters.setModifier, composer, materialized);
        androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
        UiModifier viewModifier = c_2.e(modifier, 1.0f);
        composer.startReplaceGroup(1799025824);
        Object rememberedFactory = composer.rememberedValue();
        // The view factory is created once and reused on every recomposition.
        if (rememberedFactory == empty) {
            rememberedFactory = new StateLambda(isLoading, 26);
            composer.updateRememberedValue(rememberedFactory);
        }
        SingleArgFunction factory = (SingleArgFunction) rememberedFactory;
        composer.end(false);
        composer.startReplaceGroup(1799090880);
        boolean urlChanged = (changed & 14) == 4;
        Object rememberedUpdate = composer.rememberedValue();
        // The updater is rebuilt when the url changed, so the view loads the new page.
        if (urlChanged || rememberedUpdate == empty) {
            rememberedUpdate = new NpsWebViewUpdater(npsPageUrl, isLoading, 0);
            composer.updateRememberedValue(rememberedUpdate);
        }
        composer.end(false);
        androidx.compose.ui.viewinterop.a_2.b(factory, viewModifier, (SingleArgFunction) rememberedUpdate, composer, 54, 0);
        composer.startReplaceGroup(1799098449);
        // The spinner is drawn over the page only while isLoading is true.
        if (((Boolean) isLoading.getValue()).booleanValue()) {
            ProgressIndicators.circular(boxScope.a(modifier, Alignments.indicatorAlignment), ColorResources.colorResource(R.color.colorPrimary, composer), 0.0f, 0L, 0, composer, 0, 28);

        }
        // Every start call must be closed in order. end(true) closes the node opened by
        // startReusableNode.
        composer.end(false);
        composer.end(true);
    }

    // A non-null scope reruns this method with the same url and flags when state read here
    // changes.
    RestartScope scope = composer.endRestartGroup();
    if (scope != null) {
        scope.updateBlock = new RestartLambda(i, 17, this, npsPageUrl);
    }


}

}
