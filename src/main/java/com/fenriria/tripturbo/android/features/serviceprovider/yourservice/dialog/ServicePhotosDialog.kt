/*
 * Shows a full-screen dialog that lists a service's photos in a two-column grid under a toolbar.
 * ServicePhotosDialog reads the photo list and the title from the ServiceMenuState returned by the
 * uiState lambda. A back press and the toolbar's action both end in onClickCancel. Each grid cell
 * is drawn by PhotosItems, which loads its image asynchronously with Coil and shows a fallback
 * drawable while loading.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.AutoTextSizeAdjustableToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuState
import com.fenriria.tripturbo.shared.dto.serviceprovider.photos.response.ServicePhotos

@Composable
fun ServicePhotosDialog(
    onClickCancel: () -> Unit,
    uiState: () -> ServiceMenuState
) {

    // Collecting the flow here recomposes the dialog whenever photosList emits; while the value is
    // null, only the toolbar is shown and no grid is drawn.
    val photos = uiState.invoke().photosList.collectAsState().value

    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // With usePlatformDefaultWidth off, the Surface can fill the whole window instead of the
    // platform's default dialog width; taps outside never dismiss, so only a back press or the
    // toolbar closes it.
    val dialogProperty = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )
    Dialog(onDismissRequest = { onClickCancel.invoke() }, properties = dialogProperty) {
        Surface(
            Modifier.fillMaxSize(),
            RoundedCornerShape(5.dp),
            Color.White,
            elevation = 4.dp
        ) {

            Column(
                Modifier.fillMaxSize().background(
                    colorResource(R.color.white)
                ), Arrangement.Top, Alignment.Start
            ) {

                // The title is appended right after the dash with no space, so a title of "Spa"
                // gives "Photos List -Spa".
                val text = "Photos List -" + uiState.invoke().title.collectAsState().value
                // The trailing lambda calls onClickCancel, the same callback the Dialog uses for
                // back-press dismissal.
                AutoTextSizeAdjustableToolBar(title = text) {
                    onClickCancel.invoke()
                }
                if (photos != null) {
                    // GridCells.Fixed(2) always gives two columns, so five photos fill three rows
                    // with the last row half empty.
                    LazyVerticalGrid(
                        GridCells.Fixed(2), content = {
                            itemsIndexed(photos) { index, item ->
                                PhotosItems(index, item)
                            }
                        },
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    )
                }
            }


        }
    }
}

@Composable
fun PhotosItems(index: Int, item: ServicePhotos) {
    val context = LocalContext.current
    // When item.image is null, the request loads the noimage drawable itself, so the placeholder
    // stays as the final image.
    val imgRequest = ImageRequest.Builder(context).data(item.image ?: R.drawable.noimage)
        .crossfade(true)
        .placeholder(R.drawable.noimage).build()
    // FillWidth scales each image to the cell width, so each image's height follows its aspect
    // ratio.
    Image(
        painter = rememberAsyncImagePainter(model = imgRequest),
        contentDescription = "image",
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        contentScale = ContentScale.FillWidth
    )

}
