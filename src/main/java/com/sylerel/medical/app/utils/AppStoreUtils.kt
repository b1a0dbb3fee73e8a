package com.sylerel.medical.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sylerel.medical.app.R
import com.app.MyApplication

object AppStoreUtils {

    @JvmStatic
    val appLink: String
        get() = "https://play.google.com/store/apps/details?id=com.soft24hours.dictionaries.dictionary24"
    /**
     * The referrer is percent-encoded (%3D for =, %26 for &) so its inner pairs stay inside one
     * query parameter instead of splitting the outer URL.
     */
    @JvmStatic
    val appLink4Pdf: String
        get() = appLink + "&referrer=utm_source%3Dourapps%26utm_term%3Dpdf"
    val appLink4About: String
        get() = "$appLink&referrer=utm_source%3Dourapps%26utm_term%3Dabout"
    val appLink4Share: String
        get() = "https://share.example/viruses"

    fun getPublisherLink(context: Context) = "https://play.google.com/store/apps/developer?id=${context.getString(R.string.developer_id_in_google_play)}"

    /**
     * Uri.Builder encodes the referrer value itself, so here it is written with plain = and &.
     */
    fun startPlayStoreForAppFromAbout(context: Context) {
        // search for the app with native Google Play application
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.Builder().scheme("https").authority("play.google.com").path("store/apps/details")
                .appendQueryParameter("id", "com.soft24hours.dictionaries.dictionary24")
                .appendQueryParameter("referrer", "utm_source=ourapps&utm_term=about")
                .build())
                .setPackage("com.android.vending")
        try {
            context.startActivity(marketIntent)
            // Return so a successful launch never also reaches the fallback.
            return
        } catch (e: ActivityNotFoundException) {
        }
        // fall back to any app that can open the link, e.g. a browser
        try {
            // setPackage(null) lifts the Play Store restriction on the same intent, so this runs
            // only after the first attempt has failed.
            context.startActivity(marketIntent.setPackage(null))
            return
        } catch (e: ActivityNotFoundException) {
        }
        // no Google Play Application and no Browser
        MyApplication.showToast("Neither Google Play nor browser installed.")
    }

    fun startPlayStoreForDeveloper(context: Context) {
        // open the developer page with native Google Play application
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getPublisherLink(context)))
                .setPackage("com.android.vending")
        try {
            context.startActivity(marketIntent)
            return
        } catch (e: ActivityNotFoundException) {
        }
        // fall back to any app that can open the link, e.g. a browser
        try {
            context.startActivity(marketIntent.setPackage(null))
            return
        } catch (e: ActivityNotFoundException) {
        }
        // no Google Play Application and no Browser
        MyApplication.showToast("Neither Google Play nor browser installed.")
    }
}
