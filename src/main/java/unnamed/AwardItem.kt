package unnamed

/**
 * One award as the awards dialog shows it: a title for the dialog, a description, its name, a picture (URL, drawable or
 * QR code content), the count, the button text and where the button leads; whether to point at
 * the button (guide) and light the background; and whether it passes on by itself after
 * [delayMillis].
 */
class AwardItem(
    val title: CharSequence?,
    val description: CharSequence?,
    val name: CharSequence?,
    val imageResId: Int?,
    val imageUrl: String?,
    val qrContent: String?,
    val count: Float?,
    val buttonText: CharSequence?,
    val jumpUri: String?,
    val showGuide: Boolean,
    val showBg: Boolean?,
    val autoReceive: Boolean?,
    val delayMillis: Long?
)
