package unnamed

/** This HTML as styled text with tappable links. */
fun String.toHtmlWithLinks(): CharSequence = HtmlUtils.fromHtmlWithLinks(this)
