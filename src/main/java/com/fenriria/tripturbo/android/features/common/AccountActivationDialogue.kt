/*
 * Shows a full-screen modal telling the user their account is not activated yet, with one button
 * to resend the activation link and one to confirm the email was verified. The caller owns the
 * visibility flag and all actions: the dialog appears only while isDialogOpen is true, and each
 * button just forwards to its callback. The dialog closes only when the caller sets the flag to
 * false.
 */
package com.fenriria.tripturbo.android.features.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.component.ButtonCompo

/**
 * None of the callbacks hide the dialog; the caller must react to them by passing isDialogOpen =
 * false on a later recomposition.
 */
@Composable
fun AccountActivationDialogue(
    isDialogOpen: Boolean,
    onClick: () -> Unit,
    onClickVerifyEmail: () -> Unit,
    onDialogDismiss: () -> Unit
) {

    // When the flag is false nothing is composed, so state remembered inside this branch is
    // dropped and starts fresh when the dialog reopens.
    if (isDialogOpen) {

        var email by remember {
            mutableStateOf("")
        }
        // Back press requests dismissal but outside taps do not. Turning off the platform default
        // width lets the fillMaxSize surface below span the whole window.
        val props = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )

        // onDialogDismiss runs on back press only, given these properties. The dialog stays on
        // screen until the caller clears isDialogOpen.
        Dialog({ onDialogDismiss() }, properties = props) {
            // This is read inside the dialog content, so it is the focus manager in effect for the
            // dialog's window.
            var localFocusManager = LocalFocusManager.current

            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    // Tapping anywhere outside a field dismisses the keyboard
                    .pointerInput(Unit) {
                        // clearFocus(true) forces focus off the focused element, which hides the
                        // soft keyboard.
                        detectTapGestures(onTap = {
                            localFocusManager.clearFocus(true)
                        })
                    }
                    .padding(5.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            )
            {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.padding(5.dp))
                    Text(
                        text = "Activate account!",
                        fontSize = MaterialTheme.typography.h4.fontSize,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Your Account is not activated yet. To activate your account click the link sent to your provided email address,if you can't find it  please resend it. ",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = MaterialTheme.typography.body1.fontSize,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center

                    )

                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                    // The callback is forwarded as is; the dialog stays open after the tap.
                    ButtonCompo("Resend Activation Link", onClick = { onClick() })

                    // Like the resend button, this only calls the caller's callback and leaves the
                    // dialog open.
                    ButtonCompo("Click here if you have verified your email in your Email App.", onClick = { onClickVerifyEmail() })
                }
            }
        }
    }
}
