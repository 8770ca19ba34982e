/*
 * ViewModel base exposing a mutable LiveData channel for string messages.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class StringViewModel : ViewModel() {
    val messageLiveData = MutableLiveData<String>()
}
