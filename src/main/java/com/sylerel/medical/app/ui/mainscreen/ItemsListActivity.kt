/*
 * Shows the stored article titles in a plain list built in code, with no layout file.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import article.ArticleStore

/**
 * The main screen: the titles of the articles the app holds.
 */
class ItemsListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the JSON file once, on the main thread. With no file the list is empty, and
        // articles merged later appear only when the activity is created again.
        val titles = ArticleStore.read(this).map { it.title }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@ItemsListActivity, android.R.layout.simple_list_item_1, titles)
        })
    }
}
