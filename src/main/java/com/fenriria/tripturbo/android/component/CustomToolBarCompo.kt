/*
 * Draws a Material top app bar with a white title, an optional "Done" button on the right and a
 * white navigation icon on the left, in two overloads with the same layout. All state comes from
 * the parameters: the navigation icon calls onClick, and the Done button calls onDone. Each call
 * recomposes the bar from its current arguments.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Because showDoneButton has a default but sits before the two lambdas, a caller that leaves it
 * out must pass onClick by name. A third positional argument would be matched to the Boolean, and
 * a trailing lambda only fills onDone.
 */
@Composable
fun CustomToolBar(
    label:String,
    imageVector: ImageVector,
    showDoneButton:Boolean=false,
    onClick: () -> Unit,
    onDone: () -> Unit
){
    // The bar is raised 2 dp, and the modifier paints the primary theme colour behind it.
    TopAppBar(
        elevation = 2.dp,
        modifier = Modifier
            .background(MaterialTheme.colors.primary)
            ,
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    color = Color.White,
                )
                // The button exists only while the flag is true, so recomposing with false removes
                // it from the bar.
                if (showDoneButton){
                    Button(
                        onClick = onDone,
                        content = {
                            Text(text = "Done")
                        }
                    )
                }
            }

        },
        navigationIcon = {
            IconButton(
                onClick = onClick,
                content = {
                    Icon(
                        imageVector = imageVector,
                        contentDescription = "nav Btn",
                        tint = Color.White
                    )
                }
            )
        }
    )
}

/**
 * Lays out the same bar as the overload above from the same label, icon, flag and callbacks.
 */
@Composable
fun CustomToolBar(
    label:String,
    imageVector: ImageVector,
    imageUrl: String,
    showDoneButton:Boolean=false,
    onClick: () -> Unit,
    onDone: () -> Unit,
){
    TopAppBar(
        elevation = 2.dp,
        modifier = Modifier
            .background(MaterialTheme.colors.primary)
        ,
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    color = Color.White,
                )
                // As above, the Done button is composed only when showDoneButton is true.
                if (showDoneButton){
                    Button(
                        onClick = onDone,
                        content = {
                            Text(text = "Done")
                        }
                    )
                }
            }

        },
        navigationIcon = {
            IconButton(
                onClick = onClick,
                content = {
                    Icon(
                        imageVector = imageVector,
                        contentDescription = "nav Btn",
                        tint = Color.White
                    )
                }
            )
        }
    )
}
