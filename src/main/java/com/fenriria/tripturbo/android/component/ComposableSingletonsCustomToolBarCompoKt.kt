/*
 * Holds two toolbar slot contents, each drawing the label "Done" as white text inside a RowScope,
 * such as a button's content row.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletonsCustomToolBarCompoKt {
    /**
     * The same as lambda_2; each caller refers to one of them, so a label or colour change here
     * leaves the other unchanged.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Done", color = Color.White)
    }
    /**
     * A second copy of the white "Done" label; keep it matching lambda_1 if both are meant to look
     * alike.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Done", color = Color.White)
    }
}
