/*
 * Wraps a gallery action so that it can travel as a UiEvent effect.
 */
package gallery

data class ShowGalleryEffect(val action: ShowGalleryAction)
