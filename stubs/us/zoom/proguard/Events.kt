// Stand-ins for the messenger SDK's one-shot LiveData wrappers and result states (us.zoom.proguard,
// names as called).
package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

open class DataEvent<T>(val data: T?)

class DataEvent2<T>(value: T?) : DataEvent<T>(value)

sealed class ResourceState<out T> {
    object Loading : ResourceState<Nothing>()
    data class Success<T>(val data: T) : ResourceState<T>()
}

sealed class ResultState<out T> {
    object Loading : ResultState<Nothing>()
    data class Result<T>(val value: T?) : ResultState<T>()
}

fun MutableLiveData<DataEvent<ResultState<String>>>.postResult(text: String? = null) {
    postValue(DataEvent(ResultState.Result(text)))
}

fun MutableLiveData<DataEvent<ResultState<String>>>.postLoading() {
    postValue(DataEvent(ResultState.Loading))
}

/** A LiveData that hands each value to observers once. */
class SingleLiveEvent<T> : MutableLiveData<T>()
