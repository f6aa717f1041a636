/*
 * Shows modal message dialogs in Compose through three entry points that share one pattern. A
 * Boolean flag decides whether a Dialog is emitted at all, and the Dialog routes dismissal to
 * onClickCancel. A styled container then passes the message, the button title and onClickOK down
 * to a content composable. Visibility is owned entirely by the caller, so the callbacks must set
 * the flag to false for the dialog to close. The two DialogMessage overloads differ by label and a
 * required modifier, and these arguments decide which one a call picks.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R

/**
 * Compact dialog: the Surface wraps its content and keeps 16dp clear of the window edges.
 */
@Composable
fun DialogMessage(
    isDialogMessageOpen: Boolean,
    message: String? = "",
    btnOkTitle: String? = stringResource(R.string.ok),
    onClickOK: () -> Unit,
    showOkButton: Boolean = true,
    onClickCancel: () -> Unit,
    dismissOnBackPress: Boolean = true
) {
    // When false, nothing is composed, so toggling the flag is the only way to show or hide the
    // dialog.
    if (isDialogMessageOpen) {
        // Outside clicks are disabled, so onDismissRequest fires only on back press, and only when
        // dismissOnBackPress is true. Setting usePlatformDefaultWidth to false drops the platform
        // width so the Surface sizes itself.
        Dialog(
            onDismissRequest = { onClickCancel() },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            ),
        ) {
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                DialogMessageContent(
                    message = message,
                    btnOkTitle = btnOkTitle,
                    onClickOK = onClickOK,
                )
            }
        }
    }
}

/**
 * Same dialog shell as the compact DialogMessage, but the body comes from
 * CancelledDialogMessageContent.
 */
@Composable
fun CancelledDialogMessage(
    isDialogMessageOpen: Boolean,
    message: String? = "",
    btnOkTitle: String? = stringResource(R.string.ok),
    onClickOK: () -> Unit,
    showOkButton: Boolean = true,
    onClickCancel: () -> Unit,
    dismissOnBackPress: Boolean = true
) {
    if (isDialogMessageOpen) {
        Dialog(
            onDismissRequest = { onClickCancel() },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            ),
        ) {
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                CancelledDialogMessageContent(
                    message = message,
                    btnOkTitle = btnOkTitle,
                    onClickOK = onClickOK,
                )
            }
        }
    }
}

/**
 * Full-window variant: the compact DialogMessage takes no modifier, so a call passing one resolves
 * here, and label goes on to the card body.
 */
@Composable
fun DialogMessage(
    isDialogMessageOpen: Boolean,
    label: String? = "",
    message: String? = "",
    btnOkTitle: String? = stringResource(R.string.ok),
    onClickOK: () -> Unit,
    onClickCancel: () -> Unit,
    dismissOnBackPress: Boolean = true,
    modifier: Modifier
) {
    if (isDialogMessageOpen) {
        Dialog(
            onDismissRequest = { onClickCancel() },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            ),
        ) {
            // The Box fills the whole dialog window and paints it with lightColorPrimary behind
            // the card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        colorResource(R.color.lightColorPrimary)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Alignment.Center on the Card overrides the Box's TopStart. On a 400dp by 800dp
                // window the card is 380dp wide and 400dp tall, centred.
                Card(
                    modifier = Modifier
                        .fillMaxWidth(0.95f)
                        .fillMaxHeight(0.5f)
                        .align(Alignment.Center),
                    elevation = 8.dp
                ) {
                    DialogMessageCardContent(
                        label,
                        message = message,
                        btnOkTitle = btnOkTitle,
                        onClickOK = onClickOK,
                    )
                }
            }
        }
    }
}


@Preview
@Composable
fun DialogMessagePreview() {
    Column(modifier = Modifier) {

        // No modifier is given, so this call resolves to the compact overload.
        DialogMessage(isDialogMessageOpen = true,
            message = "message goes here",
            onClickOK = { },
            onClickCancel = { }
        )

        // Passing label and modifier selects the full-window overload.
        DialogMessage(isDialogMessageOpen = true,
            label = "OTP Verified Success",
            message = "Otp Verified",
            onClickOK = { },
            onClickCancel = { },
            modifier = Modifier.fillMaxSize().padding(16.dp)

        )

    }


}
