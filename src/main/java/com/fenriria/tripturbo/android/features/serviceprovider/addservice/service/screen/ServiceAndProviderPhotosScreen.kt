/*
 * Builds the photo step of adding a service. The user picks images through the system photo
 * picker, and each picked Uri is handed to the view model's addImage. The screen then redraws from
 * the photosUri list it observes. ServiceAndProviderPhotosScreen passes a state lambda to
 * PhotosContent. PhotosContent owns the picker launcher and shows either a placeholder card or a
 * horizontal strip of picked images, adding an "Add Photos" row once the list is non-empty.
 * LoadSelectedImageFromCamera keeps two remembered states, an open flag and a Uri string, that
 * connect each image tile to ImagePreviewDialogue, while ZoomableImage is a separate pinch, pan
 * and double-tap zoom view for a painter.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.activity.compose.ManagedActivityResultLauncher
import coil.compose.AsyncImage
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceState
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.IAddServiceVm
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

@Composable
fun ServiceAndProviderPhotosScreen(
      navHostController: NavHostController,
      uiState: () -> AddServiceState,
      composeViewModel: IAddServiceVm
) {
      // The wrapper lambda is remembered with uiState as key, so PhotosContent gets the same
      // lambda instance across recompositions while uiState is unchanged, and state is only read
      // when PhotosContent invokes it.
      PhotosContent(composeViewModel, navHostController, remember(uiState) { { uiState() } })
}

/**
 * State is read only by calling uiState() at each use, so every read of photosUri below goes
 * through the lambda during composition.
 */
@Composable
fun PhotosContent(
      composeViewModel: IAddServiceVm,
      navHostController: NavHostController,
      uiState: () -> AddServiceState
) {
      // The launcher is registered during composition, before any click can call launch.
      // PickVisualMedia delivers one Uri, or null when the user backs out of the picker. Only a
      // non-null Uri reaches addImage, so cancelling leaves the list unchanged.
      val photoList = rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
      ){ uri ->
            if (uri != null) {
                  composeViewModel.addImage(uri)
            }
      }

      // verticalScroll comes before padding, so the padding belongs to the scrolled content and
      // moves with it; the bottom padding is zero.
      Column(
            modifier = Modifier
                  .background(colorResource(id = R.color.white))
                  .verticalScroll(rememberScrollState())
                  .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                  .fillMaxSize()
      ) {
            Column {
                  Text(text = "What does your place looks like?",
                        modifier = Modifier
                              .fillMaxWidth()
                              .padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                  )
                  Text(
                        text = buildAnnotatedString {
                              // Two spans with different styles form one 12 sp paragraph: the
                              // first is red and semi-bold, the second black at normal weight.
                              withStyle(
                                          SpanStyle(
                                                color = colorResource(id = R.color.text_color_red),
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.SemiBold
                                          )
                                    ,
                                    block = {
                                          append("Upload at least 4 photos of your property. ")
                                    }
                              )
                              withStyle(
                                    SpanStyle(
                                          color = colorResource(id = R.color.black),
                                          fontSize = 12.sp,
                                    ),
                                    block = {
                                          append("The more you upload, the more likely you are to get bookings. You can add more later. ")
                                    }
                              )
                        },
                        modifier = Modifier
                              .fillMaxWidth()
                              .padding(8.dp)
                  )

                  // CommonCard takes a composable lambda; firstCardContent() and
                  // secondCardContent() return such lambdas rather than emitting UI, so they are
                  // called here only to build the content.
                  CommonCard(
                        content = firstCardContent(),
                  )

                        ///2nd card
                  CommonCard(
                        content =  secondCardContent()
                  )

                  // A 2 dp black dashed border, with 6 dp dashes and 6 dp gaps, surrounds the area
                  // that holds either the placeholder or the picked photos.
                  Card(
                        modifier = Modifier
                              .fillMaxWidth()
                              .padding(8.dp)
                              .dashedBorder(2.dp, Color.Black, dash = 6.dp, gap = 6.dp),

                        ) {
                        Column(
                              modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp),
                              horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                              // photosUri is collected as state, so a change to the list
                              // recomposes this block. A null list and an empty list take the same
                              // branch and both show the placeholder.
                              uiState().photosUri.collectAsState().value.let { imagesList ->
                                    if ((imagesList == null) || (imagesList.isEmpty())) {
                                          // The 64 dp padding gives the empty area its size around
                                          // the small placeholder card.
                                          Box(
                                                modifier = Modifier.padding(64.dp),
                                                contentAlignment = Alignment.TopStart
                                          ) {
                                                Card(
                                                      modifier = Modifier
                                                            .padding(4.dp)
                                                            .border(
                                                                  BorderStroke(1.dp, Color.Red),
                                                                  RoundedCornerShape(4.dp)
                                                            ),
                                                ) {
                                                      addPhotoCardContent(photoList)
                                                }
                                          }

                                    }
                                    else if (uiState().photosUri.collectAsState().value != null) {
                                          // This branch is reached only for a non-null, non-empty
                                          // list; the value is collected again here and passed on
                                          // as images.
                                          val images = uiState().photosUri.collectAsState().value
                                          // The remover is remembered with uiState as key, so the
                                          // same (Int) -> Unit instance is reused across
                                          // recompositions until the uiState lambda itself
                                          // changes.
                                          val removeImage = remember(uiState) {
                                                removePhotoHandler(uiState)
                                          }

                                          // showCancelBtn is false here, so tiles on this screen
                                          // draw no delete icon and removeImage cannot be
                                          // triggered from them; a tap on a tile still builds the
                                          // preview action.
                                          LoadSelectedImageFromCamera(
                                                images,
                                                showCancelBtn = false,
                                                removeImage = removeImage
                                          )
                                    }

                              }
                        }
                  }

                  // This row appears only when the list is non-null and non-empty; while the list
                  // is empty, the placeholder card inside the dashed area takes this place.
                  if ((uiState().photosUri.collectAsState().value?.isNotEmpty() == true)) {
                        Card(
                              modifier = Modifier
                                    .padding(4.dp)
                                    .border(
                                          BorderStroke(1.dp, Color.Red),
                                          RoundedCornerShape(4.dp)
                                    ),
                        ) {
                              // A click launches the picker limited to images through ImageOnly,
                              // and the result comes back through the launcher callback above into
                              // addImage.
                              Row(
                                    modifier = Modifier
                                          .padding(8.dp)
                                          .clickable(
                                                onClick = {
                                                      photoList.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                                                }
                                          ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                              ) {
                                    Icon(
                                          imageVector = Icons.Outlined.AddCircle,
                                          contentDescription = null,
                                          tint = Color.Red
                                    )

                                    Text(
                                          text = "Add  Photos",
                                          color = Color.Red,
                                          fontSize = 14.sp,
                                          fontWeight = FontWeight.Normal,
                                          textAlign = TextAlign.Center
                                    )
                              }
                        }
                  }
            }
                  // This hint sits in the outer scrolling Column after the whole card group, so it
                  // is the last item on the page.
                  Text(
                        text = buildAnnotatedString {
                              withStyle(
                                    SpanStyle(
                                          color = colorResource(id = R.color.black),
                                          fontSize = 12.sp,
                                    ),
                                    block = {
                                          append("Choose ")
                                    }
                              )
                              withStyle(
                                    SpanStyle(
                                          color = colorResource(id = R.color.text_color_red),
                                          fontSize = 12.sp,
                                          fontWeight = FontWeight.SemiBold
                                    )
                                    ,
                                    block = {
                                          append("photos")
                                    }
                              )
                              withStyle(
                                    SpanStyle(
                                          color = colorResource(id = R.color.black),
                                          fontSize = 12.sp,
                                    ),
                                    block = {
                                          append(" that makes a good first impression.")
                                    }
                              )
                        },
                        modifier = Modifier
                              .padding(vertical = 8.dp)

                  )
      }
}

/**
 * Shows the images in a horizontal LazyRow 200 dp high and owns the preview dialog's state. When
 * images is null, the Column is empty.
 */
@Composable
fun LoadSelectedImageFromCamera(
      images: List<Uri>?,
      showCancelBtn: Boolean = true,
      removeImage: (Int) -> Unit
) {
      // These states are shared by every tile and by the dialog. Tiles receive the MutableState
      // objects themselves, so tiles and the dialog work on the same flag and string.
      val openImagePreviewDialogue = remember {
            mutableStateOf(false)
      }

      // Starts as an empty string. It is handed to each tile's OpenImagePreviewAction along with
      // that tile's Uri, and its value goes to the dialog as imageUri.
      val imageUri = remember {
            mutableStateOf("")
      }

      Column(
            modifier = Modifier
                  .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
      ) {
            if (images != null) {
                  LazyRow(
                        modifier = Modifier
                              .padding(4.dp)
                              .fillMaxWidth()
                              .height(200.dp),
                  ) {
                          // No key is given, so items are identified by their position; each tile
                          // also receives the whole images list alongside its own Uri.
                          items(
                                items = images,
                          ) { selectedImage ->
                                CommonCard(
                                      content =  selectedImageItem(
                                            selectedImage = selectedImage,
                                            showCancelBtn = showCancelBtn,
                                            openImagePreviewDialogue = openImagePreviewDialogue,
                                            imageUri = imageUri,
                                            removeImage = removeImage,
                                            images = images
                                      )
                                )
                          }
                  }
            }
      }

      // The dialog is composed only while the flag is true. Its cancel callback is remembered per
      // flag object and clears the flag, which removes the dialog on the next recomposition.
      if (openImagePreviewDialogue.value) {
            ImagePreviewDialogue(
                  isOpenDialogue = openImagePreviewDialogue,
                  imageUri = imageUri.value,
                  onClickCancel = remember(openImagePreviewDialogue) {
                        {
                              openImagePreviewDialogue.value = false
                        }
                  }
            )
      }
}

/**
 * A full-window dialog that draws only while isOpenDialogue is true. Back press and a tap outside
 * both clear the flag directly, while onClickCancel is only forwarded to imagePreviewContent.
 */
@Composable
fun ImagePreviewDialogue(
      isOpenDialogue: MutableState<Boolean>,
      imageUrl: String = "",
      imageUri: String = "",
      onClickCancel: () -> Unit
) {
      if (isOpenDialogue.value) {
            // usePlatformDefaultWidth = false drops the platform's default dialog width, so the
            // Surface's fillMaxSize can cover the whole window.
            val properties = DialogProperties(
                  dismissOnBackPress = true,
                  dismissOnClickOutside = true,
                  usePlatformDefaultWidth = false,
                  decorFitsSystemWindows = true
            )

            // The dismiss lambda is remembered per flag object, so recompositions reuse it instead
            // of building a new one.
            Dialog(
                  onDismissRequest = remember(isOpenDialogue) {
                        { isOpenDialogue.value = false }
                  },
                  properties = properties,
            ) {
                  Surface(
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(5.dp),
                        color = colorResource(id = R.color.grey_10),
                  ) {
                        // Both strings are forwarded; LoadSelectedImageFromCamera sets only
                        // imageUri, leaving imageUrl at its empty default.
                        imagePreviewContent(
                              imageUrl = imageUrl,
                              imageUri =  imageUri,
                              onClickCancel =  onClickCancel
                        )
                  }
            }
      }
}

/**
 * Lets the user zoom the painter by pinch or double tap, and pan or rotate it while zoomed. Four
 * remembered states hold the raw gesture results. The graphicsLayer block reads them at draw time
 * and clamps the scale. When a scrollState is given, it is stopped whenever a gesture leaves the
 * scale above 1.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomableImage(
      painter: Painter,
      modifier: Modifier = Modifier,
      backgroundColor: Color = Color.Transparent,
      imageAlign: Alignment = Alignment.Center,
      shape: Shape = RectangleShape,
      maxScale: Float = 1f,
      minScale: Float = 3f,
      contentScale: ContentScale = ContentScale.Fit,
      isRotation: Boolean = false,
      isZoomable: Boolean = true,
      scrollState: ScrollableState? = null
) {
      val coroutineScope = rememberCoroutineScope()
      // Holds the raw accumulated zoom. The pinch loop does not clamp it, so it can grow past the
      // drawn limit; the clamp is applied only in graphicsLayer.
      val scale =  remember { mutableStateOf(1f) }
      // Rotation is in degrees and is applied only when isRotation is true. It accumulates during
      // zoomed gestures either way, and neither reset path touches it.
      val rotationState = remember { mutableStateOf(1f) }
      // Both offsets start at 1f, and both reset paths set them back to 1f; graphicsLayer applies
      // them as translation in pixels.
      val offsetX = remember { mutableStateOf(1f) }
      val offsetY = remember { mutableStateOf(1f) }
      val modifier2 = Modifier
            .fillMaxSize()
            .clip(shape)
            .background(backgroundColor)
            .combinedClickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = null,
                  onDoubleClick = remember(scale, offsetX, offsetY) {
                        {
                              // A double tap toggles between zoom levels. From scale 1, a double
                              // tap sets it to 3. A second double tap sees 3 >= 2 and resets scale
                              // to 1 and both offsets to 1f. Any scale from 2 upward, including a
                              // raw pinch value such as 5, resets the same way.
                              if (scale.value >= 2f) {
                                    scale.value = 1f
                                    offsetX.value = 1f
                                    offsetY.value = 1f
                              } else scale.value = 3f
                        }
                  },
                  onClick = {}
            )
            .pointerInput(Unit) {
                  // The gesture loop runs only when isZoomable is true. Otherwise only a double
                  // tap changes scale, and graphicsLayer ignores scale in that case.
                  if (isZoomable) {
                        // Pinch to zoom; pan and rotate while the image is scaled up
                        forEachGesture {
                              awaitPointerEventScope {
                                    // Each gesture waits for a first finger down before reading
                                    // events, and the do loop keeps reading until no pointer in
                                    // the event is pressed.
                                    awaitFirstDown()
                                    do {
                                          val event = awaitPointerEvent()
                                          // calculateZoom returns the change in finger spread
                                          // since the previous event, so multiplying accumulates:
                                          // events of 1.5 and then 1.2 take scale from 1 to 1.8.
                                          scale.value *= event.calculateZoom()
                                          // Pan and rotation count only while the scale is above
                                          // 1. At or below 1, the scale snaps back to 1 and the
                                          // offsets to 1f, so pinching in never draws the image
                                          // smaller than scale 1.
                                          if (scale.value > 1f) {
                                                // stopScroll is a suspend function, and the pointer
                                                // event scope does not allow calling it there, so it
                                                // is launched on the remembered coroutine scope.
                                                scrollState?.let { state ->
                                                      coroutineScope.launch { state.stopScroll() }
                                                }
                                                val pan = event.calculatePan()
                                                offsetX.value += pan.x
                                                offsetY.value += pan.y
                                                rotationState.value += event.calculateRotation()
                                          } else {
                                                scale.value = 1f
                                                offsetX.value = 1f
                                                offsetY.value = 1f
                                          }
                                    } while (event.changes.any { it.pressed })
                              }
                        }
                  }
            }

      // modifier2 puts the fill, clip, background and gestures on the Box, while the caller's
      // modifier goes on the Image, so the whole box area receives the gestures.
      Box(modifier2) {
            Image(
                  painter = painter,
                  contentDescription = null,
                  modifier = modifier
                        .align(imageAlign)
                        .graphicsLayer(
                              remember<GraphicsLayerScope.() -> Unit>(
                                    isZoomable,
                                    maxScale,
                                    minScale,
                                    scale,
                                    isRotation,
                                    rotationState,
                                    offsetX,
                                    offsetY
                              ) {
                                    {
                                          // The layer lambda is remembered with the state objects
                                          // as keys and reads their values inside, so a gesture
                                          // updates the layer without recomposing. Scale is drawn
                                          // as max(maxScale, min(minScale, scale)). With the
                                          // defaults of 1 and 3, a raw 5 draws at 3 and a raw 0.5
                                          // draws at 1.
                                          if (isZoomable) {
                                                scaleX = max(maxScale, min(minScale, scale.value))
                                                scaleY = max(maxScale, min(minScale, scale.value))
                                                if (isRotation) rotationZ = rotationState.value
                                                translationX = offsetX.value
                                                translationY = offsetY.value
                                          }
                                    }
                              }
                        ),
                  contentScale = contentScale
            )
      }
}

/** The first hint card: the managed upload offer, with its Start button (which does nothing yet). */
private fun firstCardContent(): @Composable () -> Unit = {
      PhotoHintRow("or answer a few quick questions for our managed", "upload") {
            // The button has a fixed size of 70 by 35 dp with a red background, and its label is
            // 10 sp white text.
            Button(
                  onClick = {},
                  colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.text_color_red)),
                  modifier = Modifier.size(width = 70.dp, height = 35.dp),
            ) {
                  Text(text = "Start", color = Color.White, style = MaterialTheme.typography.h6, fontSize = 10.sp)
            }
      }
}

/** The second hint card: how many photos give a better listing. */
private fun secondCardContent(): @Composable () -> Unit = {
      PhotoHintRow("upload 7 photos of your place for a boost in the listing detail layout", "photos") {}
}

@Composable
private fun PhotoHintRow(text: String, boldText: String, trailing: @Composable () -> Unit) {
      Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
      ) {
            // weight(1f) gives the text column all the width left over, so trailing keeps its own
            // size at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                  Text(text = text, color = colorResource(id = R.color.gray_dark), fontSize = 12.sp)
                  Text(text = boldText, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            // The second card passes an empty lambda here, so nothing is drawn after its text.
            trailing()
      }
}

/** The placeholder shown while no photo is picked: it opens the picker. */
@Composable
private fun addPhotoCardContent(photoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
      // The launcher from PhotosContent is passed on, so any Uri picked from here goes through the
      // same callback into addImage.
      UploadPhotosButton(photoLauncher)
}

/**
 * Wraps the uiState lambda in a PhotoRemover that is used as an (Int) -> Unit; PhotosContent calls
 * this inside remember, so one instance is built per uiState.
 */
private fun removePhotoHandler(uiState: () -> AddServiceState): (Int) -> Unit = PhotoRemover(uiState)

/**
 * One picked photo: a tap opens the preview, the delete icon (when showCancelBtn is set) removes it
 * by its position in images.
 */
private fun selectedImageItem(
      selectedImage: Uri,
      showCancelBtn: Boolean,
      openImagePreviewDialogue: MutableState<Boolean>,
      imageUri: MutableState<String>,
      removeImage: (Int) -> Unit,
      images: List<Uri>
): @Composable () -> Unit = {
      Box(Modifier.size(200.dp).padding(8.dp)) {
            // Coil's AsyncImage loads the Uri asynchronously. FillBounds stretches each photo to
            // the 200 dp square whatever its aspect ratio. The click handler is an
            // OpenImagePreviewAction built from the shared dialog states and this tile's Uri.
            AsyncImage(
                  modifier = Modifier
                        .size(200.dp)
                        .align(Alignment.Center)
                        .clickable(onClick = OpenImagePreviewAction(openImagePreviewDialogue, imageUri, selectedImage)),
                  model = selectedImage,
                  contentDescription = null,
                  contentScale = ContentScale.FillBounds
            )
            // The icon is drawn after the photo, so it sits on top at the top-end corner. It
            // appears only when showCancelBtn is true, which is the default but not what
            // PhotosContent passes.
            if (showCancelBtn)
                  Image(
                        painter = painterResource(R.drawable.ic_delete),
                        contentDescription = null,
                        modifier = Modifier
                              .align(Alignment.TopEnd)
                              .clickable(onClick = RemoveImageAction(removeImage, images, selectedImage))
                  )
      }
}

@Composable
private fun imagePreviewContent(imageUrl: String, imageUri: String, onClickCancel: () -> Unit) {
      // ImagePreviewContent returns a composable lambda that is invoked at once, so its content is
      // emitted here inside the dialog's Surface, with 0 as its third argument.
      ImagePreviewContent(imageUrl, imageUri, 0, onClickCancel)()
}
