package unnamed

/** Downloads a wardrobe's cloth files: the cloth downloader under the name the castle uses. */
typealias WardrobeLoader = WardrobeDownloader
