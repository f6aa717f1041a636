/*
 * Hosts a payment web page in Compose and answers RESULT_CANCELED when the user presses back.
 * onCreate passes the "android" extra to NpsWebContent as the content. showNpsPage writes composer
 * calls by hand for a full-size Box holding an AndroidView and a centered progress indicator. A
 * remembered isLoading state is shared between the view factory and the indicator check. Every
 * start call on the composer has a matching end in reverse order, and applyUpdate performs the
 * node updates that Updater.set would make.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.fenriria.tripturbo.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NpsWebActivity extends ComponentActivity {

    public static final int defaultCode = 0;

    // Back answers RESULT_CANCELED, as the other payment pages do.
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The value may be null and is handed to NpsWebContent as it is.
        String intentFragment = getIntent().getStringExtra("android");

        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(784578974, true, new NpsWebContent(intentFragment, this)));




        // Register the callback
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);


    }

// Full-size view for the payment page, with a progress indicator while it is loading.
public final void showNpsPage(String npsPageUrl, Composer composer, int i) {
// A null url throws here, before any group is opened, so the composer is not left with an open
// group.
Intrinsics.checkNotNullParameter(npsPageUrl, "npsPageUrl");

    // Closed by endRestartGroup below on every path, including the skipped one.
    composer = composer.startRestartGroup(-1014653278);

    int changed;
    // When bits 6 of i are clear, the caller did not say whether the url changed, so the composer
    // compares it: 4 means changed, 2 means same; for example, i=0 with a new url gives changed=4.
    if ((i & 6) == 0) {
        changed = i | (composer.changed(npsPageUrl) ? 4 : 2);
    } else {
        changed = i;
    }

    // Skips only when the url is unchanged and bit 1 is clear: changed=2 skips, but a restart
    // passes i|1, so changed=3 and the body runs again.
    if ((changed & 3) == 2 && composer.getSkipping()) {
        composer.skipToGroupEnd();
    } else {
        composer.startReplaceGroup(-476805902);
        // isLoading is created once with true and is then kept across recompositions.
        Object remembered = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (remembered == empty) {
            remembered = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(remembered);
        }
        MutableState<Boolean> isLoading = (MutableState<Boolean>) remembered;
        composer.endReplaceGroup();
        Modifier modifier = Modifier.Companion;
        Modifier fillModifier = SizeKt.fillMaxSize(modifier, 1.0f);

        // Box policy with top-start alignment and propagateMinConstraints off.
        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

        int keyHash = composer.getCompoundKeyHash();
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillModifier);

        Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
        // On the first composition a new layout node is created; after that the existing node is
        // reused.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        applyUpdate(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
        applyUpdate(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
        Function2<ComposeUiNode, Integer, Unit> keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
        // Same rule as applyUpdate, written out for the composite key hash.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
            composer.updateRememberedValue(Integer.valueOf(keyHash));
            composer.apply(Integer.valueOf(keyHash), keyHashSetter);
        }
        applyUpdate(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        Modifier viewModifier = SizeKt.fillMaxSize(modifier, 1.0f);
        composer.startReplaceGroup(1799025824);
        // The factory is remembered once, so the view it builds always sees the same isLoading
        // state.
        Object rememberedFactory = composer.rememberedValue();
        if (rememberedFactory == empty) {
            rememberedFactory = new NpsWebViewFactory(isLoading);
            composer.updateRememberedValue(rememberedFactory);
        }
        Function1 factory = (Function1) rememberedFactory;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1799090880);
        // True only when the url compared as changed, for example changed=4 gives 4&14=4; with
        // changed=2 the old updater and its url are kept.
        boolean urlChanged = (changed & 14) == 4;
        Object rememberedUpdate = composer.rememberedValue();
        if (urlChanged || rememberedUpdate == empty) {
            rememberedUpdate = new NpsWebViewUpdater(npsPageUrl);
            composer.updateRememberedValue(rememberedUpdate);
        }
        composer.endReplaceGroup();
        AndroidView_androidKt.AndroidView(factory, viewModifier, (Function1) rememberedUpdate, composer, 54, 0);
        composer.startReplaceGroup(1799098449);
        // Drawn after the AndroidView inside the Box, so the indicator sits on top of the page,
        // centered, for as long as isLoading is true.
        if (((Boolean) isLoading.getValue()).booleanValue()) {
            NpsProgressKt.CircularProgress(boxScope.align(modifier, Alignment.Companion.getCenter()), ColorResources_androidKt.colorResource(R.color.colorPrimary, composer, 0), composer, 0);

        }
        // Every start call must be closed in order. endNode() closes the node opened by
        // startReusableNode.
        composer.endReplaceGroup();
        composer.endNode();
    }

    // Null when nothing in the group read state; otherwise the lambda reruns showNpsPage with bit
    // 1 set, which forces the body to run rather than skip.
    ScopeUpdateScope scope = composer.endRestartGroup();
    if (scope != null) {
        scope.updateScope((c, changedFlags) -> { showNpsPage(npsPageUrl, c, i | 1); return Unit.INSTANCE; });
    }


}

// Compose's Updater.set, which Java can't name: the node is updated only on insertion or when the
// value changed since the last composition.
private static <V> void applyUpdate(Function2<ComposeUiNode, V, Unit> setter, Composer composer, V value) {
    // Values are compared with Intrinsics.areEqual, so passing an equal object on a later
    // composition skips the write to the node.
    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
        composer.updateRememberedValue(value);
        composer.apply(value, setter);
    }
}

}
