package androidx.compose.ui.input.pointer

private suspend fun AwaitPointerEventScope.awaitHoverIcon(
    overrideDescendants: Boolean,
    pointerIconService: PointerIconService,
    icon: PointerIcon
) {
    // Main runs after descendants, so this icon overrides theirs; Initial runs first, letting
    // descendants replace it.
    val pass = if (overrideDescendants) PointerEventPass.Main else PointerEventPass.Initial
    while (true) {
        val event = awaitPointerEvent(pass)
        when (event.type) {
            // Set icon and continue awaiting for pointer to leave the bounds
            PointerEventType.Enter, PointerEventType.Move -> pointerIconService.setCurrent(icon)
        }
    }
}
