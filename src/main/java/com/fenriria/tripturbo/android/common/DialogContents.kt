/*
 * Builds the inner bodies of the app's dialogs: a centred message with one acknowledging button,
 * the same with a red cancel icon, and a message with Cancel and OK side by side. Each body is a
 * padded column whose children are spaced 16dp apart and centred, while callers supply the
 * surrounding dialog and decide what each click does. Null texts are shown as empty rather than
 * failing, and the logout prompt is the confirmation body filled with a string resource.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo

/**
 * Plain message body: the message, then one button titled btnOkTitle.
 */
@Composable
internal fun DialogMessageContent(
    message: String?,
    btnOkTitle: String?,
    onClickOK: () -> Unit
) {
    // 16dp padding on every side and 16dp between children; the same values recur in each body
    // below so that all dialogs look alike.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fillMaxWidth lets TextAlign.Center centre each wrapped line across the whole dialog, not
        // just within the text's own width; a null message shows as an empty line.
        Text(
            text = message ?: "",
            modifier = Modifier.fillMaxWidth(),
            fontSize = MaterialTheme.typography.body1.fontSize,
            textAlign = TextAlign.Center
        )
        // The label falls back to empty when btnOkTitle is null, so a caller without a title still
        // gets a clickable button.
        ButtonCompo(btnOkTitle ?: "", onClick = onClickOK)
    }
}

/**
 * Success card body: the labelled body of DialogMessageContent.kt.
 */
@Composable
internal fun DialogMessageCardContent(
    label: String?,
    message: String?,
    btnOkTitle: String?,
    onClickOK: () -> Unit
) {
    DialogMessageContent(label ?: "", message ?: "", btnOkTitle ?: "", onClickOK)
}

/**
 * Cancellation body: a red cancel icon over the message, then one button.
 */
@Composable
internal fun CancelledDialogMessageContent(
    message: String?,
    btnOkTitle: String?,
    onClickOK: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative for screen readers; the message
        // text below carries the meaning.
        Icon(
            imageVector = Icons.Filled.Cancel,
            contentDescription = null,
            modifier = Modifier.size(75.dp),
            tint = colorResource(id = R.color.red)
        )
        Text(
            text = message ?: "",
            modifier = Modifier.fillMaxWidth(),
            fontSize = MaterialTheme.typography.body1.fontSize,
            textAlign = TextAlign.Center
        )
        // Red here matches the icon tint above, so the whole cancellation body shares one warning
        // colour.
        ButtonCompo(btnOkTitle ?: "", colorResource(id = R.color.red), onClick = onClickOK)
    }
}

/**
 * Asks whether to log out: Cancel and Logout buttons.
 */
@Composable
internal fun LogoutDialogContent(onClickCancel: () -> Unit, onClickOk: () -> Unit) {
    // Only the message is fixed here; both callbacks pass straight through to the confirmation
    // body.
    ConformationDialogContent(stringResource(R.string.are_you_sure_logout), onClickCancel, onClickOk)
}

/**
 * Confirmation body: the message, then Cancel and OK buttons side by side.
 */
@Composable
internal fun ConformationDialogContent(
    message: String,
    onClickCancel: () -> Unit,
    onClickOk: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            fontSize = MaterialTheme.typography.body1.fontSize,
            textAlign = TextAlign.Center
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Cancel comes first, in gray, and OK second with whatever colour ButtonCompo uses
            // when none is given.
            ButtonCompo(stringResource(R.string.cancel), colorResource(id = R.color.Gray), onClick = onClickCancel)
            ButtonCompo(stringResource(R.string.ok), onClick = onClickOk)
        }
    }
}
