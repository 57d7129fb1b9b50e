package com.zenderio.mia.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombinedLiveData<T, K, S>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    private val combine: (data1: T?, data2: K?) -> S
) : MediatorLiveData<S>() {

    /**
     * Latest value from each source. It stays null until that source first emits, so combine must
     * accept nulls.
     */
    private var data1: T? = null
    private var data2: K? = null

    init {
        // Emits on every change of either source, using the latest value of the other one
        addSource(source1) { value1 ->
            data1 = value1
            value = combine(data1, data2)
        }
        addSource(source2) { value2 ->
            data2 = value2
            value = combine(data1, data2)
        }
    }
}

/**
 * Combines this LiveData with [other] (see [CombinedLiveData]).
 */
fun <T, K, S> LiveData<T>.combineWith(other: LiveData<K>, combine: (data1: T?, data2: K?) -> S): LiveData<S> =
    CombinedLiveData(this, other, combine)
