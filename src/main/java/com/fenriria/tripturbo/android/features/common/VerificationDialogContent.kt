/*
 * Renders the body of a dialog for entering a four-digit verification code, with an image, title
 * and label, a code field, a verify button and either a resend button or a countdown line. The
 * caller owns every MutableState it takes, and this code reads and writes them in place, so the
 * caller sees each change. A tap on resend raises resendCount and millinInFuture, turns the resend
 * flag off and empties timerText. Nothing here sets the flag back to true or fills timerText, so
 * that is left to whoever owns those states.
 */
package com.fenriria.tripturbo.android.features.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo

/**
 * Handlers are built inside remember, keyed on the state objects and callbacks, so each lambda is
 * rebuilt only when one of those changes. They read .value when invoked, so they always act on
 * current values.
 */
@Composable
fun VerificationDialogContent(
    label: String,
    verificationCode: MutableState<String>,
    onVerify: (String) -> Unit,
    isResendOtpEnable: MutableState<Boolean>,
    resendCount: MutableState<Long>,
    onResendOTP: () -> Unit,
    millinInFuture: MutableState<Long>,
    timerText: MutableState<String>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A Spacer with only padding takes its size from that padding, so vertical 8.dp gives a
        // gap 16 dp tall.
        Spacer(Modifier.padding(vertical = 8.dp))

        Image(
            painter = painterResource(id = R.drawable.ic_otp),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )

        // Padding of 5.dp on all sides makes this spacer a 10 by 10 dp square.
        Spacer(Modifier.padding(5.dp))

        Text(
            text = "Verify!",
            fontSize = MaterialTheme.typography.h4.fontSize,
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            fontSize = MaterialTheme.typography.body1.fontSize,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.padding(vertical = 8.dp))

        // Input is neither limited nor filtered, and the Phone keyboard type only picks which
        // keyboard is shown. A longer string is kept in full, even though the decoration shows
        // only four characters.
        BasicTextField(
            value = verificationCode.value,
            onValueChange = remember(verificationCode) { codeChangeHandler(verificationCode) },
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            readOnly = false,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            decorationBox = codeDecoration(verificationCode)
        )

        Spacer(Modifier.padding(vertical = 8.dp))

        // The whole current string goes to onVerify, even when it holds fewer than four characters
        // or none.
        ButtonCompo(
            label = "Verify",
            onClick = remember(onVerify, verificationCode) { verifyClickHandler(onVerify, verificationCode) }
        )

        Spacer(Modifier.padding(vertical = 8.dp))

        // While the flag is false, the countdown row replaces the resend button, so the user
        // cannot resend until the caller turns the flag back on.
        if (isResendOtpEnable.value) ButtonCompo(
            label = "Resend OTP",
            onClick = remember(
                resendCount,
                onResendOTP,
                millinInFuture,
                isResendOtpEnable,
                timerText
            ) {
                // For example, with resendCount at 0 and millinInFuture at 30000, one tap leaves
                // them at 1 and 31200.
                resendClickHandler(
                    resendCount,
                    onResendOTP,
                    millinInFuture,
                    isResendOtpEnable,
                    timerText
                )
            }
        )

        else Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Resend OTP code in ",
                fontSize = MaterialTheme.typography.h6.fontSize,
                fontWeight = FontWeight.Bold,
                )

            // The text is shown as it is stored. Right after a resend it is empty, so only the
            // prefix shows until the caller writes a new value.
            Text(
                text = timerText.value,
                fontSize = MaterialTheme.typography.h6.fontSize,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.padding(vertical = 8.dp))
    }
}

/** Keeps what is typed in verificationCode. */
private fun codeChangeHandler(verificationCode: MutableState<String>): (String) -> Unit =
    { newCode -> verificationCode.value = newCode }

/** Draws the code as four slots, a dash where no digit is typed yet. */
private fun codeDecoration(verificationCode: MutableState<String>): @Composable (@Composable () -> Unit) -> Unit =
    {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // For example, code "12" shows 1, 2, -, - and code "123456" shows 1, 2, 3, 4.
            repeat(4) { index ->
                Text(
                    text = verificationCode.value.getOrNull(index)?.toString() ?: "-",
                    fontSize = MaterialTheme.typography.h6.fontSize
                )
            }
        }
    }

/** Hands the typed code to onVerify. */
private fun verifyClickHandler(onVerify: (String) -> Unit, verificationCode: MutableState<String>): () -> Unit =
    { onVerify(verificationCode.value) }

/**
 * Asks for a new code, counts the resend, lengthens the next countdown by 1200 ms and hides the
 * resend button until the caller enables it again.
 */
private fun resendClickHandler(
    resendCount: MutableState<Long>,
    onResendOTP: () -> Unit,
    millinInFuture: MutableState<Long>,
    isResendOtpEnable: MutableState<Boolean>,
    timerText: MutableState<String>
): () -> Unit = {
    onResendOTP()
    resendCount.value += 1
    millinInFuture.value += 1200
    isResendOtpEnable.value = false
    timerText.value = ""
}
