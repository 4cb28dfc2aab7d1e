/*
 * Fetches broadband results by running seven service calls in parallel and passing each result to
 * the view model. The outer class opens a coroutineScope and runs BroadbandResultsCoroutine inside
 * it. That class starts one async child per nested wrapper class, and each wrapper calls a single
 * apiService method through viewModel.repository.apiHelper. The results are then awaited and
 * delivered in a fixed order. If any call fails, the scope cancels the other calls and the
 * exception reaches the outer catch.
 */
package app.dashboard.broadband

import android.util.Log
import com.bravedex.bsnlbroadband.data.model.BroadbandRes
import com.bravedex.bsnlbroadband.ui.dashboard.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Starts the seven broadband requests concurrently, then hands each result
 * to the view model in order. Any exception is logged and swallowed.
 **/

class FetchBroadbandResultCoroutine(private val viewModel: MainViewModel) {

    suspend operator fun invoke()
    {

        try {
            // coroutineScope waits for every async child, cancels the rest when one fails, and
            // rethrows that failure here so the catch below receives it.
            coroutineScope {
                BroadbandResultsCoroutine(viewModel).invoke(this)
            }
        }
        catch (e: Exception)
        {
            // Nothing is retried. Only results whose await returned before the failure have
            // reached the view model.
            Log.d("Something went wrong!", e.toString()+" handled !")
        }
    }

    class BroadbandResultsCoroutine(private val viewModel: MainViewModel)
    {
        /**
         * The caller passes in the scope, so the async children belong to it and their lifetime
         * and failures are governed by it.
         */
        suspend operator fun invoke(coroutineScope: CoroutineScope)
        {


            // Each async starts at once, so all seven requests run concurrently and nothing
            // suspends until the first await.
            val broadband1 = coroutineScope.async {
                FetchFirstResultCoroutine(viewModel).invoke()
            }
            val broadband2 = coroutineScope.async {
                FetchSecondResultCoroutine(viewModel).invoke()
            }
            val broadband3 = coroutineScope.async {
                FetchThirdResultCoroutine(viewModel).invoke()
            }
            val broadband4 = coroutineScope.async {
                FetchFourthResultCoroutine(viewModel).invoke()
            }
            val broadband5 = coroutineScope.async {
                FetchFifthResultCoroutine(viewModel).invoke()
            }
            val broadband6 = coroutineScope.async {
                FetchSixthResultCoroutine(viewModel).invoke()
            }
            val broadband7 = coroutineScope.async {
                FetchSeventhResultCoroutine(viewModel).invoke()
            }



            // Delivery follows this fixed order, not completion order: if request 5 finishes
            // first, it waits until results 1 to 4 have been set.
            viewModel.setBroadbandResult(broadband1.await())
            viewModel.setBroadbandResult(broadband2.await())
            viewModel.setBroadbandResult(broadband3.await())
            viewModel.setBroadbandResult(broadband4.await())
            viewModel.setBroadbandResult(broadband5.await())
            viewModel.setBroadbandResult(broadband6.await())
            viewModel.setBroadbandResult(broadband7.await())
        }
        class FetchFirstResultCoroutine(private val viewModel: MainViewModel)
        {
            /**
             * Each wrapper reads the service through the view model at call time, and the wrappers
             * differ only in the endpoint they call.
             */
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuotaRedirect1()
        }

        class FetchSecondResultCoroutine(private val viewModel: MainViewModel)
        {
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuota()
        }


        class FetchThirdResultCoroutine(private val viewModel: MainViewModel)
        {
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuotaManualRedirect1()
        }

        class FetchFourthResultCoroutine(private val viewModel: MainViewModel)
        {
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuotaRedirect2()
        }

        class FetchFifthResultCoroutine(private val viewModel: MainViewModel)
        {
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuotaFupRedirect2()
        }


        class FetchSixthResultCoroutine(private val viewModel: MainViewModel)
        {
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuotaFupRedirect1()
        }


        class FetchSeventhResultCoroutine(private val viewModel: MainViewModel)
        {
            /**
             * This endpoint's result is always the last one passed to setBroadbandResult.
             */
            suspend operator fun invoke(): BroadbandRes = viewModel.repository.apiHelper.apiService.fetchQuotaManualRedirect2()
        }
    }

}
