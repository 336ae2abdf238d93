/*
 * Creates copy-on-write lists, whose iterators see a snapshot, and reads the calling thread's id.
 */
package concurrent

import observer.Observer
import java.util.concurrent.CopyOnWriteArrayList

fun newObserverList(): MutableList<Observer<*>> {
    return CopyOnWriteArrayList<Observer<*>>()
}

fun <T> newList(): MutableList<T> {
    return CopyOnWriteArrayList<T>()
}

fun currentThreadId(): Long {
    return Thread.currentThread().id
}
