package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

/**
 * this component is use for any all password field in our project.
 * @param label : accepted for compatibility, not shown by the field
 * @param placeholderText : pass custom or default text for custom/default placeholder
 * @param password : password data will be passed through this param
 * @param imeAction : pass here Ime Action as per requirement
 * @param keyboardActions : pas here Keyboard Action as per requirement
 * @param onPasswordChanged : get user enter data
 * @param paddingTop : pass custom or default padding for component
 * @param paddingBottom : pass custom or default padding for component
 * @param paddingStart : pass custom or default padding for component
 * @param paddingEnd : pass custom or default padding for component
 * Default imeAction = ImeAction.Next
 * Default keyboardActions = KeyboardActions {}
 * Default paddingTop = 8.dp
 * Default paddingBottom = 8.dp
 * Default paddingStart = 8.dp
 * Default paddingEnd = 8.dp
 * */
@Composable
fun PasswordCompo(
    label                : String = stringResource(id = R.string.password),
    placeholderText      : String = stringResource(id = R.string.password),
    password          : String,
    onPasswordChanged: (String) -> Unit,
    imeAction            : ImeAction = ImeAction.Next,
    keyboardActions      : KeyboardActions = KeyboardActions {},
    paddingTop           : Dp = 8.dp,
    paddingBottom        : Dp = 8.dp,
    paddingStart         : Dp = 8.dp,
    paddingEnd           : Dp = 8.dp
) {

    // Starts hidden on every new call site; remember keeps it across recompositions but not across
    // a configuration change.
    var passwordVisibility: Boolean by remember { mutableStateOf(false) }

    // The open eye shows while the text is visible, the crossed eye while it is masked.
    val image = if (passwordVisibility)
        Icons.Outlined.Visibility
    else
        Icons.Outlined.VisibilityOff

    // Masking affects display only; onPasswordChanged always receives the real characters.
    val visualTransformation = if (passwordVisibility)
        VisualTransformation.None
    else
        PasswordVisualTransformation()

    // Password type asks the keyboard for password input; imeAction defaults to Next so the action
    // key moves on.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = imeAction
    )

    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = paddingStart,
            top = paddingTop,
            end = paddingEnd,
            bottom = paddingBottom
        )

    // Only the border colours are overridden; all other colours keep the Material defaults.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = colorResource(id = R.color.colorPrimary),
        unfocusedBorderColor = colorResource(id = R.color.border)
    )

    // The field is controlled: it shows only the password passed in, so typing has no visible
    // effect unless onPasswordChanged feeds the new text back as password.
    OutlinedTextField(
        value = password,
        onValueChange = { onPasswordChanged(it) },
        modifier = modifier,
        placeholder = {Text(text = placeholderText)},
        leadingIcon = {
            IconButton(onClick = {}) {
                // A null description marks the lock as decorative, so screen readers skip it.
                Icon(imageVector = Icons.Outlined.Lock, contentDescription = null)
            }
        },
        trailingIcon = {
            IconButton(onClick = {}) {
                // The inner button is the one that toggles visibility; flipping it recomposes with
                // both a new icon and a new transformation.
                IconButton(onClick = { passwordVisibility = !passwordVisibility }) {
                    Icon(imageVector = image, "password icon")
                }
            }
        },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = colors
    )
}

@Composable
@Preview
fun PasswordComporeview() {
    // An empty password makes the placeholder visible in the preview.
    PasswordCompo(
        password = "",
        onPasswordChanged = {}
    )
}
