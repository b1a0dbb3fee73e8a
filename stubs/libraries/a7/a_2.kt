// Stand-in for the renamed split compat entry point; hands on to Play feature delivery's SplitCompat.
package a7

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

object a_2 {
    @JvmStatic
    fun c(context: Context, verify: Boolean): Boolean = SplitCompat.install(context)
}
