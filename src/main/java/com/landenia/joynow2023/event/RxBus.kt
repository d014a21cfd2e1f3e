package com.landenia.joynow2023.event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide event bus; events arrive on the posting thread.
 */
object RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    fun <T : Any> receive(clazz: Class<T>): Observable<T> = bus.ofType(clazz)
}
