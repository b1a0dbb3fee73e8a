package com.core.remoteconfig.models

import androidx.annotation.Keep

/** Настройки spellcheck для одного элемента "spellcheck.langs". */
@Keep
internal data class ConfigSpellcheckForLang(
    val isEnabled: Boolean = false,
    val maxScore: Int = 300,
    val top: Int = 3,
    val minLengthWordForSpellcheck: Int = 4,
    val isSeparateQuery: Boolean = false,
    val symbolStartSelected: String = "<font color=\"#ec407a\">",
    val symbolEndSelected: String = "</font>",
    val symbolRemovedText: String = "…",
)
