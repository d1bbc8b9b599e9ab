package app.theme

import androidx.compose.runtime.Composable

/** The app's Compose theme: the screens' colours come from their views, so it draws [content] as it is. */
@Composable
fun Theme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    content()
}
