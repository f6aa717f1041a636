/*
 * Holds six fixed composable content blocks as object fields, each created once when the object is
 * first accessed. Two draw nothing, one draws a white swap icon at 36 dp, and three draw black add
 * or close icons.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.SwapVerticalCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

object DomesticFlightScreenLambdas {

  /**
   * Empty content, so invoking it emits no UI; lambda-2 behaves the same.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
  }

  internal val `lambda-2`: @Composable () -> Unit = {
  }

  /**
   * The tint comes from a color resource, so it follows the app's resource value rather than a
   * fixed constant.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.SwapVerticalCircle,
        contentDescription = "Floating Action Button",
        modifier = Modifier.size(36.dp),
        tint = colorResource(R.color.white),
    )
  }

  /**
   * No size modifier is given, so the icon keeps its default size.
   */
  internal val `lambda-4`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = "icon",
        modifier = Modifier,
        tint = Color.Black,
    )
  }

  /**
   * Draws the same black add icon as lambda-4 but is a separate instance.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = "icon",
        modifier = Modifier,
        tint = Color.Black,
    )
  }

  /**
   * Same default size and black tint as the add icons, with the close glyph instead.
   */
  internal val `lambda-6`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "icon",
        modifier = Modifier,
        tint = Color.Black,
    )
  }
}
