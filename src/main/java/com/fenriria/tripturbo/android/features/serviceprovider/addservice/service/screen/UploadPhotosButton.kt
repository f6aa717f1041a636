/*
 * Draws a tappable red camera icon with an "Upload Photos" label that opens the image-only photo
 * picker through the given launcher. The picked Uri is handled by whoever created the launcher,
 * not here.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

@Composable
fun UploadPhotosButton(photoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
    // Padding comes before clickable, so the 4dp margin lies outside the tappable area and the
    // ripple.
    Row(modifier = Modifier
        .padding(4.dp)
        .clickable {
            // Builds the same image-only request as PhotoPickerAction, but inline, so a tap
            // launches the picker directly.
            photoLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The icon and the text use the same red colour resource, so the whole row reads as one
        // button.
        Icon(
            painter = painterResource(id = R.drawable.ic_camera),
            contentDescription = "image",
            tint = colorResource(id = R.color.red)
        )
        Text(
            text = "Upload Photos",
            color=colorResource(id = R.color.red),
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
        )
    }
}
