/*
 * Drives the image click on the web page bridge and checks the gallery event it sends to the view
 * model's event flow.
 */
package com.quararo

import article.ArticleViewModel
import com.google.gson.JsonSyntaxException
import com.quararo.detail.ui.base.WebAppInterfaceArticle
import event.UiEvent
import gallery.ShowGalleryAction
import gallery.ShowGalleryEffect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ArticleBridgeTest {
    private val viewModel = ArticleViewModel()
    private val bridge = WebAppInterfaceArticle(viewModel)

    /**
     * first takes one event and stops collecting. receiveAsFlow leaves the channel open for the
     * next call, and a timeout gives null.
     */
    private fun nextEvent(timeoutMillis: Long = 1000) =
        runBlocking { withTimeoutOrNull(timeoutMillis) { viewModel.events.first() } }

    private fun gallery(urls: List<String>, clicked: String) = UiEvent(ShowGalleryEffect(ShowGalleryAction(urls, clicked)), null)

    @Test
    fun imageClickOpensTheGalleryOnTheClickedImage() {
        // Called from a separate thread and joined, so the event has been sent before it is read.
        Thread { bridge.onImageClick("b.png", """["a.png","b.png"]""") }.apply { start() }.join()
        assertEquals(gallery(listOf("a.png", "b.png"), "b.png"), nextEvent())
        bridge.onImageClick("c.png", """["a.png","b.png"]""")
        // A clicked URL that is missing from the list is expected to be appended to it.
        assertEquals(gallery(listOf("a.png", "b.png", "c.png"), "c.png"), nextEvent())
    }

    @Test
    fun malformedUrlListThrowsAndSendsNothing() {
        assertThrows(JsonSyntaxException::class.java) { bridge.onImageClick("a.png", "[not json") }
        // No event within 100 ms shows that nothing was queued before the throw.
        assertEquals(null, nextEvent(timeoutMillis = 100))
    }
}
