/*
 * Turns an RxJava Flowable into LiveData carrying its emitted values.
 */
package app.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.Flowable

fun <T : Any> liveDataFrom(flowable: Flowable<T>): LiveData<T> = flowable.toLiveData()
