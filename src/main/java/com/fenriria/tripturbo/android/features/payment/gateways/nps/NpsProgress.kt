/*
 * Bridges Compose's progress spinner to Java callers by taking the colour as a plain Long.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Compose's CircularProgressIndicator for NpsWebActivity's Java: the library function's JVM name is
 * mangled (it takes a Color), so Java can't call it. [color] is the packed value of a Color.
 */
@Composable
fun CircularProgress(modifier: Modifier, color: Long) {
    // toULong keeps all 64 bits, so a negative Long is restored to the same Color.
    CircularProgressIndicator(modifier = modifier, color = Color(color.toULong()))
}
