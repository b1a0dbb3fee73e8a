package com.core.remoteconfig.models

import androidx.annotation.Keep

/** Корневой объект "spellcheck": настройки по языкам,
 * по умолчанию одна общая конфигурация под ключом "all".
 * */
@Keep
internal data class ConfigSpellcheck(
    val langs: Map<String, ConfigSpellcheckForLang> = mapOf(
        "all" to ConfigSpellcheckForLang()
    )
)
