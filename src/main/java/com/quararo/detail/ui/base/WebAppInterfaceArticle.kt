package com.quararo.detail.ui.base

import android.webkit.JavascriptInterface

import article.ArticleViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import event.UiEvent

import gallery.ShowGalleryAction
import gallery.ShowGalleryEffect

import java.lang.ref.WeakReference

/**
 * JavaScriptInterface para la WebView de artículos. Gestiona interacciones desde el JavaScript,
 * como los clics en imágenes para la galería.
 *
 * @property viewModelRef Referencia débil al ViewModel
 * @see article.ArticleViewModel
 */
class WebAppInterfaceArticle(viewModel: ArticleViewModel) {

    /**
     * A weak reference means this bridge, held by the WebView, does not keep the ViewModel alive.
     * Once the ViewModel is collected, clicks are ignored.
     */
    @JvmField
    val viewModelRef = WeakReference(viewModel)

    /**
     * Maneja clics en imágenes dentro del contenido web que deben abrirse en la galería.
     * Prepara la lista de URLs y señales para abrir la galería con la imagen seleccionada.
     *
     * @param clickedUrl URL de la imagen que el usuario tocó
     * @param validUrlsJson JSON con todas las URLs de imágenes válidas del artículo
     */
    @JavascriptInterface
    fun onImageClick(clickedUrl: String, validUrlsJson: String) {
        // JavascriptInterface methods are called on a WebView thread, not the main thread.
        viewModelRef.get()?.let { viewModel ->
            val type = object : TypeToken<List<String>>() {}.type
            // Malformed JSON makes Gson throw, and the exception leaves this method.
            val validImagesList: List<String> = Gson().fromJson(validUrlsJson, type)

            // If the clicked URL is missing from the list, it is appended at the end so the
            // gallery can still find it. For example, ["a","b"] clicked "c" gives ["a","b","c"].
            // Duplicates already in the list are kept.
            val resultList = validImagesList.toMutableList()
            if (!resultList.contains(clickedUrl)) {
                resultList.add(clickedUrl)
            }

            viewModel.events.emit(
                UiEvent(
                    ShowGalleryEffect(
                        ShowGalleryAction(
                            resultList, clickedUrl
                        )
                    ),
                    null
                )
            )
        }
    }

    /**
     * Recibe desde JavaScript la impresión de un artículo. Actualmente no realiza ninguna acción.
     *
     * @param articleId ID del artículo
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun trackImpression(articleId: String) {
        // TODO: Implementar
    }
}
