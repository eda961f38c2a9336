/*
 * Shared helpers for the call tests: a lazily started stub server, an ad host that counts
 * interstitials, a builder for a real android.telecom.Call whose adapter binder is a dynamic
 * proxy, and looper and view shortcuts. telecomCall records every command the code under test
 * sends through the call as text in the list it is given, which the tests then compare.
 */
package com.talvador

import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import moduleads.AdManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import stubserver.StubServer
import java.lang.reflect.Proxy
import java.time.Duration

/** One server per JVM: ApiClient keeps its first base URL. */
object TestServer {
    /**
     * Started on first access.
     */
    val server: StubServer by lazy { StubServer.start(0) }
}

/** Counts interstitials; each ends at once. */
class TestAdHost : AdManager.AdHost {
    var interstitials = 0
    override fun showBanner(container: LinearLayout) {}
    override fun showNative(container: LinearLayout) {}
    override fun showNativeAlt(container: LinearLayout) {}
    override fun showInterstitial(runnable: Runnable) { interstitials++; runnable.run() }
}

/** A Telecom call; what the app asks of Telecom lands in [requests]. */
fun telecomCall(state: Int, number: String, requests: MutableList<String>): Call {
    // The hidden binder interface is loaded by name; the proxy answers every method with null.
    val binderClass = Class.forName("com.android.internal.telecom.IInCallAdapter")
    val binder = Proxy.newProxyInstance(binderClass.classLoader, arrayOf(binderClass)) { _, m, args ->
        val rest = args.orEmpty().drop(1)
        // Each call except asBinder is recorded by name plus the arguments after the first. For
        // example, answerCall with a call id and 0 becomes answerCall(0), and a call with only the
        // id becomes disconnectCall.
        if (m.name != "asBinder") requests += m.name + if (rest.isEmpty()) "" else rest.joinToString(",", "(", ")")
        null
    }
    val adapter = ReflectionHelpers.callConstructor(InCallAdapter::class.java, from(binderClass, binder))
    // The Call is built reflectively with no Phone, the id call1, the recording adapter and a
    // package name.
    val call = ReflectionHelpers.callConstructor(
        Call::class.java, from(Class.forName("android.telecom.Phone"), null), from(String::class.java, "call1"),
        from(InCallAdapter::class.java, adapter), from(String::class.java, "pkg"), from(Int::class.java, 35)
    )
    // A tel handle in the details lets the app read the number.
    shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:$number")).build())
    shadowOf(call).setState(state)
    return call
}

/** Runs the main looper and its clock until [done], at most 10 s. */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        // Unlike a plain idle, this also advances the clock 20 ms per round, so delayed posts such
        // as timers fire; 500 rounds cover 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * requireViewById throws when the id is missing, so a wrong id fails loudly.
 */
fun <T : View> android.app.Activity.v(id: Int): T = requireViewById(id)

/**
 * isShown is true only if the view and all its ancestors are visible.
 */
fun android.app.Activity.shown(id: Int) = v<View>(id).isShown
fun android.app.Activity.click(id: Int) = v<View>(id).performClick()
fun android.app.Activity.text(id: Int) = v<TextView>(id).text.toString()

fun RecyclerView.clickRow(position: Int) {
    // Measures with unspecified sizes and lays out at 1080 by 1920, so rows are bound even without
    // an attached window; idle() then runs whatever the click posted.
    measure(0, 0); layout(0, 0, 1080, 1920)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

/**
 * Searches the view tree depth first for a TextView whose text matches exactly.
 */
fun View.hasText(text: String): Boolean = (this as? TextView)?.text?.toString() == text ||
    (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })
