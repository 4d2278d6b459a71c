/*
 * Applies one fixed light Material palette to its content. No dark palette exists here, so the
 * system dark-mode setting has no effect.
 */
package com.sellarel.jlimomapprototype.activity.jetpackcompose.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColorPalette = lightColors(
    primary = Color(0xFF1E3A5F),
    secondary = Color(0xFFF2A900),
    background = Color.White
)

@Composable
fun LSMobileApp_AndroidTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = LightColorPalette, content = content)
}
