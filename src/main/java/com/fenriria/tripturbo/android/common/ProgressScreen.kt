/*
 * Fills the screen with a centred column holding an indeterminate spinner and the message beneath
 * it, for use while content loads.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Full-screen loading state: a spinner over the message.
 */
@Composable
fun ProgressScreen(navHostController: NavHostController? = null, message: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        // The 16dp padding keeps the message off the spinner and the screen edges, and centred
        // alignment lets long messages wrap evenly.
        Text(text = message, modifier = Modifier.padding(16.dp), textAlign = TextAlign.Center)
    }
}
