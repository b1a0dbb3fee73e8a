// Stand-in for Guava's renamed internal map factory: builds an ImmutableMap from alternating keys and values.
package g7

import com.google.common.collect.ImmutableMap

object e0_2 {
    @JvmStatic
    fun e(size: Int, alternatingKeysAndValues: Array<Any?>, builder: Any?): ImmutableMap<Any, Any> {
        val map = ImmutableMap.builderWithExpectedSize<Any, Any>(size)
        for (i in 0 until size) {
            map.put(alternatingKeysAndValues[2 * i]!!, alternatingKeysAndValues[2 * i + 1]!!)
        }
        return map.buildOrThrow()
    }
}
