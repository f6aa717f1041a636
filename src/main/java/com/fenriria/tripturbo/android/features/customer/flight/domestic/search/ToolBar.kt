/*
 * Draws the top app bar that the domestic flight search screens share: a white back arrow and a
 * semibold 16sp title on the primary colour. A tap on the arrow tries the nav controller first and
 * uses the activity's dispatcher only as a fallback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R

/**
 * The screens' top bar: a back arrow and the title. Back pops the nav controller's stack, or, at
 * its root, goes to the activity's back dispatcher.
 */
@Composable
fun ToolBar(navController: NavHostController, title: String) {
    // CompositionLocals can only be read during composition, not inside the click lambda, so the
    // dispatcher is captured here. It is null when no owner is provided, and then a tap at the
    // stack's root does nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    TopAppBar(
        title = {
            Text(text = title, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.poppins_semibold)))
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "back",
                modifier = Modifier.clickable {
                    // popBackStack returns false when there is no entry to pop, and only then does
                    // the press go on to the dispatcher.
                    if (!navController.popBackStack()) backPressedDispatcher?.onBackPressed()
                },
                tint = Color.White
            )
        },
        backgroundColor = colorResource(id = R.color.colorPrimary),
        contentColor = Color.White
    )
}
