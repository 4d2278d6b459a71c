/*
 * Shows the thank-you screen inside the app theme and animated frame, then closes the activity by
 * itself after five seconds.
 */
package com.sellarel.jlimomapprototype.activity.jetpackcompose.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.sellarel.jlimomapprototype.activity.jetpackcompose.common.CloseActivityGraceFully
import com.sellarel.jlimomapprototype.activity.jetpackcompose.common.LsAnimatedFrame
import com.sellarel.jlimomapprototype.activity.jetpackcompose.screens.ThankYouScreen
import com.sellarel.jlimomapprototype.activity.jetpackcompose.ui.theme.LSMobileApp_AndroidTheme

class ThankYouActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LSMobileApp_AndroidTheme {
                LsAnimatedFrame {
                    ThankYouScreen()
                    // The delay is in milliseconds and starts when this content is first composed;
                    // a recreated activity composes anew and waits the full time again.
                    CloseActivityGraceFully(5000) {
                        this@ThankYouActivity.finish()
                    }
                }
            }
        }
    }
}
