package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.UploadImageCompo
import kotlinx.coroutines.launch

/**
 * uiState is a lambda and is read when each callback fires, so callbacks see the current state.
 */
@Composable
fun InventoryImage(
    uiState: () -> InventoryState,
    navHostController: NavHostController,
    context: Context
) {
    val scope = rememberCoroutineScope()
    // The launcher is registered once per composition; each launch asks only for images, so no
    // video uri reaches the callback.
    val categoryImagePicker =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            uri?.let {
                // A null uri means the picker was dismissed without a choice, so the state and
                // upload are left untouched. The uri is stored before uploading so the preview
                // shows the chosen image at once.
                uiState().categoryImage.value = it
                // The upload runs in the composition's scope, so it is cancelled if this
                // composable leaves the screen before it finishes.
                scope.launch {
                    uploadCategoryImage(uiState, context, it)
                }
            }
        }

    Text(
        "Add Inventory Thumbnail",
        modifier = Modifier.padding(horizontal = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .dashedBorder(2.dp, Color.Black, on = 6.dp, off = 6.dp)
    ) {
        UploadImageCompo(
            serviceProviderImageUrl = "",
            profilePicUri = uiState().categoryImage.collectAsState().value,
            navHostController = navHostController,
            addAction = {
                categoryImagePicker.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            },
            removeAction = {}
        )
    }
}

@Composable
fun InventoryName(
    uiState: () -> InventoryState,
    localFocusManger: FocusManager
) {
    Text(
        "Inventory Name",
        modifier = Modifier.padding(horizontal = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
    // Input is capped at 30 characters, and the keyboard's Next action moves focus to the field
    // below.
    OutlinedTextFieldCompo(
        labelText = "Inventory Name",
        value = uiState().categoryName.collectAsState().value,
        leadingIcon = Icons.Filled.Category,
        onValueChange = { uiState().categoryName.value = it },
        keyboardOption = KeyboardType.Text,
        imeAction = ImeAction.Next,
        keyboardActions = KeyboardActions(onNext = {
            localFocusManger.moveFocus(FocusDirection.Down)
        }),
        maxLength = 30
    )
}
