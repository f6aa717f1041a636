/*
 * Shows a full-window Compose dialog for entering a verification code, with a countdown that gates
 * a "Resend OTP" action. VerificationDialog keeps the typed code, the timer base, the resend
 * multiplier and the resend-enabled flag in remembered state. It calls StartTimer once when the
 * dialog opens and again on each resend. StartTimer locks resend, counts down with an Android
 * CountDownTimer, pushes "mm:ss" text back through a callback into timerText, and unlocks resend
 * when it finishes. CharView draws one slot of the typed code per index, and the Verify button
 * hands the raw text to onVerify.
 */
package com.fenriria.tripturbo.android.features.common

import android.os.CountDownTimer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource as getColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import java.text.DecimalFormat
import java.text.NumberFormat

@Composable
fun VerificationDialog(
    isDialogOpen: Boolean,
    onVerify: (verificationCode: String) -> Unit,
    label: String = "Please verify your mobile number",
    onResendOTP: () -> Unit,
    onBackPressed: () -> Unit,
    onDialogDismiss: () -> Unit,
    onCorrectMobileNumber: () -> Unit

) {

    // These four states sit outside the isDialogOpen check, so they keep their values across close
    // and reopen for as long as VerificationDialog itself stays in composition.
    val verificationCode = remember { mutableStateOf("") }
    // Base countdown length in milliseconds; 120000 ms is two minutes before any resend.
    val millinInFuture = remember { mutableStateOf(120000L) }
    // Multiplier applied to the base; the first countdown runs 120000 * 1 = 120000 ms.
    val resendCount: MutableState<Long> = remember { mutableStateOf(1L) }
    // Starts false, and StartTimer also sets it false, so resend stays locked until a countdown
    // finishes.
    val isResendOtpEnable = remember { mutableStateOf(false) }

    if (isDialogOpen) {

        // Declared inside the isDialogOpen branch, so it is remembered only while the dialog is
        // shown and starts empty again on each reopen.
        var timerText by remember { mutableStateOf("") }

        // Keyed on Unit, so the timer starts once each time the dialog enters composition. Later
        // changes to resendCount or millinInFuture are read by the timer a resend starts, or the
        // next time the dialog opens.
        LaunchedEffect(Unit) {
            StartTimer(millinInFuture.value * resendCount.value, isResendOtpEnable, time = {
                timerText = it
            })
        }

        // A back press runs onDialogDismiss and then onBackPressed, in that order. Outside taps
        // are ignored, and turning off the platform width lets fillMaxSize below cover the whole
        // window.
        Dialog(
            onDismissRequest = {
                onDialogDismiss()
                onBackPressed()
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {

            val manager = LocalFocusManager.current
            // A tap anywhere on the surface clears focus, so the code field loses focus when the
            // user taps away from it.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            manager.clearFocus()
                        })
                    }
                    .padding(5.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(text = label)
                    Spacer(modifier = Modifier.height(10.dp))
                    // The decorationBox never draws its inner text field argument, so the visible
                    // content comes only from the CharView slots built from verificationCode.
                    BasicTextField(
                        value = verificationCode.value,
                        onValueChange = { newCode -> verificationCode.value = newCode },
                        modifier = Modifier.fillMaxWidth().testTag("text-input"),
                        decorationBox = {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Only the first four characters are shown; longer input is still
                                // stored. For example, typing "12345" shows 1, 2, 3, 4, but
                                // onVerify receives "12345".
                                repeat(4) { index ->
                                    CharView(
                                        index = index,
                                        text = verificationCode.value,
                                        containerSize = 40.dp,
                                        charSize = 14.sp,
                                        charColor = Color.Black
                                    )
                                }
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            imeAction = ImeAction.Done,
                            keyboardType = KeyboardType.Number
                        ),
                        keyboardActions = KeyboardActions(
                        ),
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {

                        // The background, text colour and clickability all follow
                        // isResendOtpEnable, so the control looks and acts disabled while a
                        // countdown runs.
                        Text(
                            text = "Resend OTP",
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(
                                    if (isResendOtpEnable.value) {
                                        getColor(R.color.accent).copy(0.2f)
                                    } else {
                                        Color.LightGray.copy(0.1f)
                                    }
                                )
                                .clip(RoundedCornerShape(20.dp))
                                .padding(20.dp, 5.dp)
                                .clickable(enabled = isResendOtpEnable.value) {
                                    // Each click bumps the multiplier by 1 and the base by 1200
                                    // ms, then starts a new countdown with the bumped values.
                                    onResendOTP()
                                    resendCount.value += 1
                                    millinInFuture.value += 1200
                                    // Worked example: after the first resend, the count is 2 and
                                    // the base is 121200, giving 242400 ms (4:02). StartTimer
                                    // clears the flag at once, so no further click is accepted
                                    // until this countdown finishes.
                                    StartTimer(millinInFuture.value * resendCount.value, isResendOtpEnable, time = {
                                        timerText = it
                                    })
                                },
                            color = if (isResendOtpEnable.value) getColor(R.color.accent) else Color.Gray
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                        // Shows the latest string pushed by the timer, in "mm:ss" form while it is
                        // ticking.
                        Text(text = "$timerText Min Remaining")
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    // The current text is passed as typed; no length or digit check is made here
                    // before onVerify.
                    Button(
                        modifier = Modifier
                            .padding(vertical = 15.dp)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        onClick = { onVerify(verificationCode.value) },
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(getColor(R.color.accent))
                                .padding(10.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "Verify",
                                maxLines = 1,
                                color = Color.White,
                                fontSize = dimensionResource(id = R.dimen.font_size_normal).value.sp,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Clears the resend flag, then starts a countdown of millinInFuture ms that ticks every second.
 * The countdown reports the remaining time through time and sets the flag back to true when it
 * ends. It returns the started timer.
 */
private fun StartTimer(
    millinInFuture: Long,
    isResendOtpEnable: MutableState<Boolean>,
    time: (timer: String) -> Unit
): CountDownTimer {
    // Set before the countdown starts, so resend is locked for the whole run and not only after
    // the first tick.
    isResendOtpEnable.value = false
    return object : CountDownTimer(millinInFuture, 1000) {
        override fun onFinish() {
            // Final text once the countdown has run out, written just before resend is unlocked.
            time("00:00:00")
            isResendOtpEnable.value = true
        }

        /**
         * Turns the remaining milliseconds into zero-padded minutes and seconds. For example,
         * 242400 ms gives min = 242400 / 60000 % 60 = 4 and sec = 242400 / 1000 % 60 = 2, so the
         * text is "04:02".
         */
        override fun onTick(millisUntilFinished: Long) {
            val f: NumberFormat = DecimalFormat("00")
            val hour = millisUntilFinished / 3600000 % 24
            val min = millisUntilFinished / 60000 % 60
            val sec = millisUntilFinished / 1000 % 60
            time(f.format(min) + ":" + f.format(sec))
        }
    }.start()
}

/**
 * Draws the character at index in text, or a blank slot when text is shorter. Type 1 draws an
 * underline, type 2 a bordered box. The only call in this file leaves type at its default of 1.
 */
@Composable
private fun CharView(
    index: Int,
    text: String,
    charColor: Color,
    charSize: TextUnit,
    containerSize: Dp,
    type: Int = 1,
    charBackground: Color = Color.Transparent,
    password: Boolean = false,
    passwordChar: String = "",
) {
    // Any type other than 2 falls through to the same width-only modifier as type 1.
    val modifier = when (type) {
        1 -> Modifier
            .width(containerSize)
            .background(charBackground)
        2 -> Modifier
            .size(containerSize)
            .border(1.dp, charColor, MaterialTheme.shapes.medium)
            .background(charBackground)
        else -> Modifier
            .width(containerSize)
            .background(charBackground)
    }

    // The Column itself uses a bare Modifier; the modifier built above is applied only to the Text
    // inside it.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = when {
                // Checked first, so slots past the end of the input stay empty even when password
                // is true.
                index >= text.length -> ""
                // In password mode every filled slot shows passwordChar instead of the typed
                // character.
                password -> passwordChar
                else -> text[index].toString()
            },
            modifier = modifier.wrapContentHeight(),
            color = Color.Black,
            fontSize = charSize,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // The 1 dp underline uses the same width as the character cell, so each slot lines up with
        // its line.
        if (type == 1) {
            Spacer(modifier = Modifier.height(2.dp))
            Box(
                modifier = Modifier
                    .background(charColor)
                    .height(1.dp)
                    .width(containerSize)
            )
        }
    }
}

@Composable
@Preview
fun PreviewVerification() {
    // Renders the dialog already open with no-op callbacks, for the design-time preview.
    VerificationDialog(
        isDialogOpen = true,
        onVerify = {},
        onResendOTP = {},
        onBackPressed = {},
        onDialogDismiss = {},
        onCorrectMobileNumber = {}
    )
}
