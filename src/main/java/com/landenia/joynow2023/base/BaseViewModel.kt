package com.landenia.joynow2023.base

import androidx.lifecycle.ViewModel

import com.landenia.joynow2023.bean.BaseBean

import io.reactivex.rxjava3.disposables.CompositeDisposable

import retrofit2.HttpException

/**
 * Holds the view model's requests; they are cancelled when it is cleared.
 */
open class BaseViewModel : ViewModel() {
    val disposable = CompositeDisposable()

    /**
     * A bean of clazz carrying the failure: the HTTP status for an HTTP error, else -1.
     */
    fun <T : BaseBean> getErrorBean(error: Throwable?, clazz: Class<T>): T =
        clazz.getDeclaredConstructor().newInstance().apply {
            errorCode = (error as? HttpException)?.code() ?: -1
            message = error?.message ?: ""
        }

    override fun onCleared() {
        disposable.clear()
        super.onCleared()
    }
}
