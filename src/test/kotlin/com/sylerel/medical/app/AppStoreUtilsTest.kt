/*
 * Checks how the store helpers open the app and developer pages. They use the store app when it
 * can handle the link, any browser otherwise, and a toast when nothing can. Each test sets which
 * intents resolve through the shadow package manager.
 */
package com.sylerel.medical.app

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.AppStoreUtils
import com.sylerel.medical.app.utils.FeaturesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStoreUtilsTest {
    private val activity = Robolectric.buildActivity(ItemsListActivity::class.java).setup().get()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = shadowOf(app).checkActivities(true)

    /**
     * Registers a handler for a view intent of the link, limited to the given package, or to no
     * package when it is null.
     */
    private fun canOpen(link: String, storePackage: String?) = shadowOf(app.packageManager)
        .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(storePackage), ResolveInfo())

    @Test
    fun opensTheAppAndDeveloperPagesInTheStoreApp() {
        canOpen(AppStoreUtils.appLink4About, "com.android.vending")
        AppStoreUtils.startPlayStoreForAppFromAbout(activity)
        // The next intent the activity started, as recorded by Robolectric.
        val app = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", app.`package`)
        assertEquals(AppStoreUtils.appLink4About, app.dataString)

        val developerPage = AppStoreUtils.getPublisherLink(activity)
        // The developer page link is expected to end with a developer id query.
        assertTrue(developerPage.endsWith("developer?id=Developer"))
        canOpen(developerPage, "com.android.vending")
        AppStoreUtils.startPlayStoreForDeveloper(activity)
        assertEquals(developerPage, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun fallsBackToABrowserThenToAToast() {
        // Only the intent without a package resolves, so the helper is expected to open the link
        // again without the store package.
        canOpen(AppStoreUtils.appLink4About, null)
        AppStoreUtils.startPlayStoreForAppFromAbout(activity)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(null, browser.`package`)
        assertEquals(AppStoreUtils.appLink4About, browser.dataString)

        AppStoreUtils.startPlayStoreForDeveloper(activity)
        // The developer link resolves for nothing, so no activity starts and the toast text is
        // shown instead.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals("Neither Google Play nor browser installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun featureValuesComeFromTheAppResources() {
        // These values are expected to come from the app's resources, and the module manager
        // starts with no installed modules.
        assertEquals("fts", FeaturesUtils.ftsFeatureName)
        assertTrue(FeaturesUtils.ftsModulePackage.endsWith(".fts"))
        assertTrue(FeaturesUtils.manager.installedModules.isEmpty())
    }
}
