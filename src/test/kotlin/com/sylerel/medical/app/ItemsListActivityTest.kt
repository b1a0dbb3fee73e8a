/*
 * Checks through Robolectric that the items list screen shows the titles of articles merged into
 * the article store before the activity is built.
 */
package com.sylerel.medical.app

import android.view.ViewGroup
import android.widget.ListView
import article.Article
import article.ArticleStore
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemsListActivityTest {
    @Test
    fun showsTheTitlesOfTheStoredArticles() {
        // The merge happens before the activity is set up, so the articles are already stored when
        // the screen first fills its list.
        ArticleStore.merge(RuntimeEnvironment.getApplication(), listOf(Article(1, "Allergies", "", 1), Article(2, "Blood pressure", "", 2)))
        val activity = Robolectric.buildActivity(ItemsListActivity::class.java).setup().get()
        // The list is expected to be the first child of the content root, and the cast fails
        // otherwise.
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        // Adapter items are compared as plain title strings, in the order they were merged.
        assertEquals(listOf("Allergies", "Blood pressure"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
