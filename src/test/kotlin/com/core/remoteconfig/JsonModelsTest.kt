/*
 * Parses and serializes several configuration and API models with a plain Gson. It checks the key
 * names they use and the values they keep when keys are missing.
 */
package com.core.remoteconfig

import com.ads.adsnetworks.crosspromo.models.Link
import com.ads.core.RewardByEnterAppConfig
import com.ads.models.AdsNetworksRule
import com.bumptech.glide.Priority
import com.core.data.network.AuthData
import com.core.data.repository.dream_interpretation.network.DreamInterpretation
import com.core.data.repository.dream_interpretation.network.InterpretDreamRequest
import com.core.remoteconfig.models.ConfigSpellcheck
import com.core.remoteconfig.models.CrossPromoSettings
import com.core.remoteconfig.models.MenuAnimationsParams
import com.core.remoteconfig.models.SaleDates
import com.core.remoteconfig.models.SearchByImageServiceParams
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonModelsTest {
    private val gson = Gson()

    /**
     * Serializes the model and returns the top-level JSON key names, which shows the names written
     * rather than the property names.
     */
    private fun keys(model: Any) = JsonParser.parseString(gson.toJson(model)).asJsonObject.keySet()

    @Test
    fun adsModelsReadTheirAnnotatedKeysAndKeepTheirDefaults() {
        // timeoutMs and orderNum are absent from this JSON, so the asserts below check the model's
        // own defaults.
        val rule = gson.fromJson("""{"maxRetry":3,
            "adsNetworksData":[{"classname":"a","params":"p"}],
            "adsNetworksBanner":[{"classname":"b","ecpm":1.5,"params":{"unitId":"u1"}}],
            "adsNetworksInterstitial":[{"classname":"i","ecpm":2.0,"params":{"unitId":"u2"}}],
            "adsNetworksRewarded":[{"classname":"r","ecpm":3.0,"params":{"unitId":"u3"}}]}""", AdsNetworksRule::class.java)
        assertEquals(3, rule.maxRetry)
        assertEquals(5000L, rule.timeoutMs)
        // The JSON key adsNetworksData fills the property adsNetworkDataList.
        assertEquals(0, rule.adsNetworkDataList.single().orderNum)
        assertEquals("u1", rule.adsNetworksBanner.single().params.unitId)
        assertEquals("u2", rule.adsNetworksInterstitial.single().params.unitId)
        assertEquals(3.0, rule.adsNetworksRewarded.single().ecpm, 0.0)
        // Writing the rule uses the same JSON names it reads.
        assertEquals(setOf("maxRetry", "timeoutMs", "adsNetworksData", "adsNetworksBanner", "adsNetworksInterstitial",
            "adsNetworksRewarded"), keys(rule))

        val link = gson.fromJson("""{"id":7,"url":"https://example.org"}""", Link::class.java)
        // Only id and url are given, so language and priority are expected at their defaults.
        assertEquals(Link(id = 7, url = "https://example.org", language = "en", priority = Priority.LOW), link)
        // The enum is read by its constant name.
        assertEquals(Priority.HIGH, gson.fromJson("""{"priority":"HIGH"}""", Link::class.java).priority)

        // The string keys of prices become Int keys.
        val reward = gson.fromJson("""{"rewardForEntry":5,"prices":{"1":10,"2":20}}""", RewardByEnterAppConfig::class.java)
        assertEquals(RewardByEnterAppConfig(5, mapOf(1 to 10, 2 to 20)), reward)
    }

    @Test
    fun remoteConfigModelsReadTheirKeysAndDefaults() {
        val sales: List<SaleDates> = gson.fromJson("""[{"startDate":"2026-01-01","endDate":"2026-01-07"}]""", SaleDatesListType().type)
        assertEquals(listOf(SaleDates("2026-01-01", "2026-01-07")), sales)

        // snake_case keys fill camelCase properties such as repeatCount.
        val menu = gson.fromJson("""{"items":{"home":{"json_url":"a.json","repeat_count":2,"speed":1.5}}}""", MenuAnimationsParams::class.java)
        assertEquals(2, menu.items!!.getValue("home").repeatCount)
        // An empty object still gives an empty map, not null.
        assertEquals(mapOf<String, Any>(), gson.fromJson("{}", MenuAnimationsParams::class.java).items)

        val search = gson.fromJson("""{"service_url":"s","interval_for_get_result_ms":500,"max_count_get_result":4,"top_n":3,"threshold":0.5}""",
            SearchByImageServiceParams::class.java)
        // The sixth field is absent from the JSON and stays null.
        assertEquals(SearchByImageServiceParams("s", 500, 4, 3, 0.5, null), search)

        val spellcheck = gson.fromJson("{}", ConfigSpellcheck::class.java)
        // With no keys at all, the spellcheck config still holds an "all" entry with a maximum
        // score of 300.
        assertEquals(300, spellcheck.langs.getValue("all").maxScore)
        // showLinksInDetailView is missing here and reads as true.
        assertEquals(true, gson.fromJson("""{"textColor":-1}""", CrossPromoSettings::class.java).showLinksInDetailView)
    }

    @Test
    fun dreamAndAuthModelsUseTheServiceKeys() {
        // The dream symbols and the reminders come from snake_case keys.
        val interpretation = gson.fromJson("""{"summary":"s","dream_symbols":["sea"],"reminder_day_1":"a",
            "reminder_day_2":"b","reminder_day_3":"c"}""", DreamInterpretation::class.java)
        assertEquals(DreamInterpretation("s", listOf("sea"), "a", "b", "c"), interpretation)
        // A request is written with the service's snake_case names.
        assertEquals(setOf("dream_description", "lang_id", "age", "gender_id", "emotions_during_dream_id",
            "emotional_state_after_dream_id"), keys(InterpretDreamRequest("d", 1, 30, 1, 2, 3)))
        assertEquals(setOf("appid", "appvers", "user_id"), keys(AuthData("app", 3, "user")))
    }
}
