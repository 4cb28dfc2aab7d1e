/*
 * Keeps the dashboard's usage state in LiveData for the screen to observe. A fetch sets LOADING
 * and awaits the fetch coroutine. If no setBroadbandResult call has replaced LOADING by then, it
 * sets ERROR.
 */
package com.bravedex.bsnlbroadband.ui.dashboard.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.broadband.FetchBroadbandResultCoroutine
import app.data.repository.BroadbandRepository
import com.bravedex.bsnlbroadband.data.model.BroadbandRes
import com.bravedex.bsnlbroadband.utils.Resource
import com.bravedex.bsnlbroadband.utils.Status
import kotlinx.coroutines.launch

class MainViewModel(val repository: BroadbandRepository) : ViewModel() {

    val usage = MutableLiveData<Resource<BroadbandRes>>()

    /** Loading, then the results of the seven requests; an error when none of them came. */
    fun fetchUsageResult(link: String) {
        usage.value = Resource(Status.LOADING, null, null)
        viewModelScope.launch {
            FetchBroadbandResultCoroutine(this@MainViewModel).invoke()
            // This is checked only after invoke returns, so a single SUCCESS set in the meantime
            // is enough to skip the error.
            if (usage.value?.status == Status.LOADING) {
                usage.value = Resource(Status.ERROR, null, "No result from $link")
            }
        }
    }

    fun setBroadbandResult(result: BroadbandRes) {
        usage.value = Resource(Status.SUCCESS, result, null)
    }
}
