/*
 * Shows a success card for a finished enrollment. It stacks a green check icon, a fixed bold
 * heading, a message built from the service text, and a full-width Proceed button that passes taps
 * to the caller's onClick. The composable keeps no state of its own. Closing the dialog or moving
 * on is left entirely to onClick. Colours come from the app's green_two, white and black
 * resources.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * The service text is inserted into a template, so a caller who passes null sees "null in
 * tripTurbo." on screen.
 */
@Composable
fun DialogEnrollmentSuccess(
    onClick: () -> Unit,
    service: String? = "Successfully Completed On boarding for the given services."
) {
    // RoundedCornerShape(5) takes a percentage, so each corner radius is 5 percent of the card's
    // shorter side. The card's green background sits behind the white Column.
    Card(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        shape = RoundedCornerShape(5),
        backgroundColor = colorResource(id = R.color.green_two),
        elevation = 5.dp
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The contentDescription "icon" is what accessibility services read aloud, so it says
            // nothing about success.
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = "icon",
                modifier = Modifier.size(75.dp),
                tint = colorResource(id = R.color.green_two)
            )
            Spacer(modifier = Modifier.height(15.dp))

            Text(
                text = "SERVICE ENROLLMENT COMPLETE",
                color = colorResource(id = R.color.green_two),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The suffix is always appended. With the default argument the line reads
            // "Successfully Completed On boarding for the given services. in tripTurbo.", so
            // custom service values should be phrased to read well before " in tripTurbo.".
            Text(
                text = "$service in tripTurbo.",
                modifier = Modifier
                    .padding(0.dp)
                    .padding(vertical = 10.dp, horizontal = 16.dp),
                color = colorResource(id = R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // fillMaxWidth is applied after the 16dp side padding. The button therefore spans the
            // Column's inner width minus 16dp on each side.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.green_two)
                )
            ) {
                Text(
                    text = "Proceed",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(vertical = 6.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewDialogEnrollmentSuccess() {
    // The preview supplies a no-op click and relies on the default service sentence.
    DialogEnrollmentSuccess(onClick = {})
}
