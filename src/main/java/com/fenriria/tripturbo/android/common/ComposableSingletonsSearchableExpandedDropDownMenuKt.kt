/*
 * Holds four composable lambdas for the searchable drop-down menu as object-level values, so every
 * read returns the same instance.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas of the searchable drop-down menu, each created once under a fixed Compose key.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SearchableExpandedDropDownMenuKt` {
    /**
     * Passing false as the tracked flag builds a lambda that is not tracked for invalidation, and
     * the cast exposes it as the Composer-plus-changed-flags function type that composable call
     * sites invoke.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1092648154,
        false,
        `ComposableSingletons$SearchableExpandedDropDownMenuKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1138771551,
        false,
        `ComposableSingletons$SearchableExpandedDropDownMenuKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        762881197,
        false,
        `ComposableSingletons$SearchableExpandedDropDownMenuKt$3`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    /**
     * The four keys all differ, which keeps each lambda distinct to the Compose runtime.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        175418926,
        false,
        `ComposableSingletons$SearchableExpandedDropDownMenuKt$4`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
