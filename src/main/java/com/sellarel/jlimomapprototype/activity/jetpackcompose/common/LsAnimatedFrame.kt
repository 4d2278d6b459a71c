/*
 * Wraps screen content in a Box that fills its parent, inside AnimatedVisibility driven by a
 * remembered transition state.
 */
package com.sellarel.jlimomapprototype.activity.jetpackcompose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Shows its content full screen, fading it in when the frame first composes.
@Composable
fun LsAnimatedFrame(content: @Composable () -> Unit) {
    // The state starts hidden with target visible, so the first composition plays the fade-in.
    // Because remember keeps the state across recompositions, the fade plays only once.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(visibleState = visibleState, enter = fadeIn()) {
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
    }
}
