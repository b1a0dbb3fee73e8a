/*
 * Supplies the names for the fts feature module and one shared SplitInstallManager, all resolved
 * from the application context.
 */
package com.sylerel.medical.app.utils

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.sylerel.medical.app.R
import com.app.MyApplication

object FeaturesUtils {
    const val ftsResourceName = "fts"
    val ftsFeatureName: String
        get() = MyApplication.appContext.getString(R.string.fts_feature_name)
    /**
     * Joins a fixed package prefix with the same feature-name resource, reread on each access.
     */
    val ftsModulePackage: String
        get() = "com.soft24hours.dictionaries.dictionary24.${MyApplication.appContext.resources.getString(R.string.fts_feature_name)}"
    /**
     * Created on first access, so MyApplication.appContext must already be set by then.
     */
    val manager: SplitInstallManager by lazy { SplitInstallManagerFactory.create(MyApplication.appContext) }
}
