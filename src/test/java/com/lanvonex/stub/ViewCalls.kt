package com.lanvonex.stub

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A view interface's stand-in for presenter tests: [view] records each call (name and arguments) and answers false
 * or null. [await] runs the main looper until the named call has come (ten seconds at most) and gives its latest
 * arguments.
 */
class ViewCalls<T : Any>(type: Class<T>) {
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    val view: T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        calls.add(method.name to args.orEmpty().toList())
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    })
    val names: List<String> get() = calls.map { it.first }

    fun await(name: String): List<Any?> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            calls.lastOrNull { it.first == name }?.let { return it.second }
            Thread.sleep(50)
        }
        throw AssertionError("no $name in $names")
    }
}
