/*
 * Runs a network Observable on the IO scheduler, delivers its result or error on the Android main
 * thread, and keeps the resulting subscription in the view model's disposable container.
 */
package com.landenia.joynow2023.network.server

import com.landenia.joynow2023.base.BaseViewModel
import com.landenia.joynow2023.bean.BaseBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The out/in variance lets an Observable of any subtype of T feed a Consumer written for any
 * supertype of T, so one handler can serve several response beans.
 */
fun <T :BaseBean>rxHttpSubscribe(viewModel:BaseViewModel,
                                   observable: Observable<out T>,
                                   consumer: Consumer<in T>, tConsumer: Consumer<Throwable>
) {
          viewModel.disposable.add(
              observable.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(consumer, tConsumer)
          )
}
