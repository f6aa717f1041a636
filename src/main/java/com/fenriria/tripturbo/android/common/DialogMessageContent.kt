/*
 * Renders a dialog body as a centered column, top to bottom: a check-circle icon, a bold label, a
 * gray message and an OK button. Label and message are shown as passed. The caller's onClickOK is
 * wrapped in a DialogMessageOkClick, so pressing the button forwards to that callback.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.R

@Composable
internal fun DialogMessageContent(
    label: String,
    message: String,
    btnOkTitle: String,
    onClickOK: () -> Unit
) {
  // fillMaxSize and then wrapContentHeight make the column take the full width but only as much
  // height as its children need. By default it is then centered vertically within the space it was
  // given.
  Column(
      modifier = Modifier
          .fillMaxSize()
          .wrapContentHeight()
          .padding(horizontal = 16.dp, vertical = 8.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Icon(
        imageVector = Icons.Filled.CheckCircle,
        contentDescription = "icon",
        modifier = Modifier.size(75.dp),
        tint = colorResource(id = R.color.green_two)
    )
    // The spacer has no size of its own, so its 8dp vertical padding gives a gap of 16dp in total.
    Spacer(Modifier.padding(vertical = 8.dp))
    Text(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        text = label,
        color = colorResource(id = R.color.green_two),
        fontSize = MaterialTheme.typography.h6.fontSize,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    Text(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        text = message,
        color = colorResource(id = R.color.Gray),
        fontSize = MaterialTheme.typography.body1.fontSize,
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.padding(vertical = 8.dp))
    // Because remember is keyed on onClickOK, the same wrapper instance survives recomposition.
    // The button keeps getting that stable onClick until a different callback is passed in.
    val onClick = remember(onClickOK) { DialogMessageOkClick(onClickOK) }
    ButtonCompo(btnOkTitle, colorResource(id = R.color.green_two), onClick = onClick)
  }
}
