/*
 * Converts CrossPromoSettings to and from a keyed text form, writing both colors as eight-digit
 * hex strings with alpha and turning them back into Ints with Color.parseColor. Writing emits all
 * five properties under fixed keys. Reading starts from a settings object holding the defaults and
 * overwrites only the properties whose keys it meets, so absent keys keep their defaults.
 */
package com.core.remoteconfig.models

import F8.a_2
import F8.b_2

import android.graphics.Color

import androidx.annotation.Keep

import y8.D_2

@Keep
class CrossPromoSettingsAdapter : D_2<CrossPromoSettings>() {

    override fun write(writer: b_2, settings: CrossPromoSettings) {
        writer.also {
            it.l()
            it.s("backgroundColor")
            // %08X pads to eight uppercase hex digits including alpha, so opaque green 0xFF00FF00
            // (Int -16711936) becomes "#FF00FF00", because a negative Int prints as its unsigned
            // bit pattern.
            it.b0(String.format("#%08X", settings.backgroundColor))
            it.s("textColor")
            it.b0(String.format("#%08X", settings.textColor))
            it.s("showTimeout")
            it.Y(settings.showTimeout)
            it.s("showLinksInDetailView")
            it.c0(settings.showLinksInDetailView)
            it.s("crossPromoBannerInterval")
            it.a0(settings.crossPromoBannerInterval)
            it.q()
        }
    }

    override fun read(reader: a_2): CrossPromoSettings {
        // The positional arguments set showTimeout, backgroundColor and textColor to 0, while
        // showLinksInDetailView stays true and crossPromoBannerInterval stays 0.
        val settings = CrossPromoSettings(0, 0, 0)
        // The last key read is kept across iterations and is never reset.
        var name: String? = null

        reader.also {
            it.h()
            while (it.T()) {
                if (it.g0() == 5 /* field name */) {
                    name = it.a0()
                }
                // The when yields Unit rather than null, so the branch after ?: runs only while no
                // key has been read yet.
                name?.let { label ->
                    when (label) {
                        "backgroundColor" -> {
                            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                            // IllegalArgumentException on other text, so read ends without a
                            // result.
                            settings.backgroundColor = Color.parseColor(it.e0())
                        }
                        "textColor" -> {
                            settings.textColor = Color.parseColor(it.e0())
                        }
                        "showTimeout" -> {
                            settings.showTimeout = it.Y().toLong()
                        }
                        "showLinksInDetailView" -> {
                            settings.showLinksInDetailView = it.W()
                        }
                        "crossPromoBannerInterval" -> {
                            settings.crossPromoBannerInterval = it.Y().toInt()
                        }
                        else -> {
                            it.m0()
                        }
                    }
                } ?: it.m0()
            }
            it.q()
        }
        return settings
    }
}
