package gallery

/**
 * Opens the gallery on clickedUrl among urls.
 */
data class ShowGalleryAction(val urls: List<String>, val clickedUrl: String)
