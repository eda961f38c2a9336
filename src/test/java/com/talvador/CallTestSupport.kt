package com.talvador

import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import stubserver.StubServer
import java.lang.reflect.Proxy

/** One replacement server per JVM: ApiClient builds its client once, with the first base URL. */
object TestServer {
    val server: StubServer by lazy { StubServer.start(0) }
}

/** Ad host whose interstitial step ends at once; counts the interstitials asked for. */
class TestAdHost : AdManager.AdHost {
    var interstitials = 0
    override fun showBanner(container: android.widget.LinearLayout) {}
    override fun showNative(container: android.widget.LinearLayout) {}
    override fun showNativeAlt(container: android.widget.LinearLayout) {}
    override fun showInterstitial(runnable: Runnable) { interstitials++; runnable.run() }
}

fun testAds(host: TestAdHost = TestAdHost()) = ModuleAdsConfigure(host)

/** A Telecom call in [state] from [number]; what the app asks of Telecom lands in [requests]. */
fun telecomCall(state: Int, number: String, requests: MutableList<String>): Call {
    val binderClass = Class.forName("com.android.internal.telecom.IInCallAdapter")
    val binder = Proxy.newProxyInstance(binderClass.classLoader, arrayOf(binderClass)) { _, m, args ->
        if (m.name != "asBinder") requests += m.name + (args?.drop(1)?.joinToString(",", "(", ")") ?: "")
        null
    }
    val adapter = ReflectionHelpers.callConstructor(InCallAdapter::class.java, from(binderClass, binder))
    val call = ReflectionHelpers.callConstructor(
        Call::class.java, from(Class.forName("android.telecom.Phone"), null), from(String::class.java, "call1"),
        from(InCallAdapter::class.java, adapter), from(String::class.java, "pkg"), from(Int::class.java, 35)
    )
    shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:$number")).build())
    shadowOf(call).setState(state)
    return call
}

/** Idles the main looper until [done] holds, for at most ten seconds. */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun View.hasText(text: String): Boolean =
    (this is TextView && this.text.toString() == text) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })
