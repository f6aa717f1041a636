/*
 * Draws a full-width, single-line outlined text field with an optional gray leading icon, app
 * border colors and configurable keyboard settings. Both overloads build the same keyboard
 * options, padding modifier and colors, then hand them to OutlinedTextField. The caller owns the
 * text: the field shows `value`, and each edit goes to `onValueChanged`, so the text changes only
 * if the caller passes the new string back. The second overload also caps input length and shows a
 * character counter below the field.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

/**
 * Every edit is forwarded unchanged, so the caller alone decides what text is kept.
 */
@Composable
fun OutlinedTextFieldCompo(
    placeholderText: String,
    value: String,
    imageVector: ImageVector,
    onValueChanged: (value: String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions(onAny = {}),
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    paddingTop: Dp = 8.dp,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    paddingEnd: Dp = 8.dp,
    enable: Boolean = true,
    leadingIcon: Boolean = true
) {
    // Keyboard actions are passed separately; by default the IME shows Next, and the no-op `onAny`
    // handler does nothing when it is pressed.
    val keyboardOptions = KeyboardOptions(capitalization = keyboardCapitalization,keyboardType = keyboardType, imeAction = imeAction)

    // Padding comes after fillMaxWidth, so it insets the field inside the full width; with the
    // defaults there are 8dp on every side.
    val modifierPadding = Modifier
        .fillMaxWidth()
        .padding(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom)

    // Disabled fields use the same border color as unfocused ones, so only focus changes the
    // border.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = colorResource(R.color.colorPrimary),
        unfocusedBorderColor = colorResource(R.color.border),
        disabledBorderColor = colorResource(R.color.border)
    )

    OutlinedTextField(
        value = value,
        onValueChange = { onValueChanged(it) },
        modifier = modifierPadding,
        enabled = enable,
        placeholder = { Text(placeholderText) },
        leadingIcon = {
            if (leadingIcon) {
                // The click handler is empty, so the icon is decoration only; when `leadingIcon`
                // is false the slot lambda draws nothing.
                IconButton(onClick = {}) {
                    Icon(
                        imageVector,
                        contentDescription = "icon",
                        tint = Color.Gray
                    )
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = textFieldColors
    )
}

/**
 * Only this overload takes `maxText`, and it has no default, so a call that names `maxText`
 * resolves here and any other call resolves to the first overload.
 */
@Composable
fun OutlinedTextFieldCompo(
    placeholderText: String,
    value: String,
    imageVector: ImageVector,
    onValueChanged: (value: String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions(onAny = {}),
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    paddingTop: Dp = 8.dp,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    paddingEnd: Dp = 8.dp,
    enable: Boolean = true,
    leadingIcon: Boolean = true,
    maxText:Int
) {
    // Keyboard, padding and color setup match the first overload.
    val keyboardOptions = KeyboardOptions(capitalization = keyboardCapitalization,keyboardType = keyboardType, imeAction = imeAction)

    val modifierPadding = Modifier
        .fillMaxWidth()
        .padding(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom)

    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = colorResource(R.color.colorPrimary),
        unfocusedBorderColor = colorResource(R.color.border),
        disabledBorderColor = colorResource(R.color.border)
    )

    // The Column stacks the field above its counter.
    Column() {
        // An edit that would go over the limit is rejected as a whole, not cut short: with maxText
        // 10 and 8 characters present, pasting 5 more gives 13, so the value stays at 8.
        OutlinedTextField(
            value = value,
            onValueChange = {
                // Input longer than maxText is dropped
                if (it.length <= maxText)
                onValueChanged(it)
                            },
            modifier = modifierPadding,
            enabled = enable,
            placeholder = { Text(
                placeholderText,
                maxLines = 1
            ) },
            leadingIcon = {
                if (leadingIcon) {
                    IconButton(onClick = { }) {
                        Icon(
                            imageVector,
                            contentDescription = "icon",
                            tint = Color.Gray
                        )
                    }
                }
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = textFieldColors
        )
        // The counter reads the caller's `value`, not the typed text, e.g. "8 / 10"; a longer
        // value passed in directly shows as "12 / 10", because only user edits are checked.
        Text(
            text = "${value.length} / $maxText",
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption,
        )
    }


}
