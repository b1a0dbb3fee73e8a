// Stand-in for Guava's renamed internal entry check (map building); hands on to Guava's Preconditions.
package b7

import com.google.common.base.Preconditions

object s_2 {
    @JvmStatic
    fun g(key: Any?, value: Any?) {
        Preconditions.checkNotNull(key, "null key in entry: null=%s", value)
        Preconditions.checkNotNull(value, "null value in entry: %s=null", key)
    }
}
