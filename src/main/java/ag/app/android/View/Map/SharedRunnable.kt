/*
 * One Runnable class covers four background jobs. $id chooses the job, and the two values f$0 and
 * f$1 set by the typed constructors feed it. Id 0 loads hotels into the map's cluster manager. Id
 * 1 sets up or updates the key service endpoint. Id 2 calls pollThreeDSecure with stored HTML. Any
 * other id (3) adds a provider to a LazySet. The fields are read-only, so running an instance
 * again repeats the same job with the same inputs.
 */
package ag.app.android.View.Map

import ag.app.android.Model.BookAStay.BookAStayHotel
import ag.app.android.Service.Key.AssaAbloy.KeyChainService
import ag.app.android.View.Payment.PayFragment.ThreeDSecurePollRetry

import android.util.Log

import com.assaabloy.mobilekeys.api.MobileKeysException
import com.google.android.gms.maps.model.LatLng
import ag.app.android.Utils.LazySet
import com.google.firebase.inject.Provider

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class SharedRunnable private constructor(
    val `$id`: Int,
    val `f$0`: Any?,
    val `f$1`: Any?
) : Runnable {

    constructor(service: KeyChainService, value: String) : this(1, service, value)

    constructor(fragment: MapFragment, list: List<*>) : this(0, fragment, list)

    constructor(callback: ThreeDSecurePollRetry, redirectHtml: String) : this(2, callback, redirectHtml)

    constructor(set: LazySet<*>, provider: Provider<*>) : this(3, set, provider)

    override fun run() {
        when (`$id`) {
            0 -> {
                val mapFragment = `f$0` as MapFragment
                val bookAStayHotelList = `f$1` as List<BookAStayHotel>

                // Hotels missing either coordinate are skipped. An exception for one hotel is
                // logged and the loop goes on, so one bad entry does not stop the rest.
                for (bookAStayHotel in bookAStayHotelList) {
                    if (bookAStayHotel.latitude != null && bookAStayHotel.longitude != null) {
                        try {
                            val mapClusterManager = mapFragment.mapClusterManager
                            val cluster = MapCluster(
                                LatLng(
                                    bookAStayHotel.latitude!!.toDouble(),
                                    bookAStayHotel.longitude!!.toDouble()
                                ),
                                bookAStayHotel
                            )
                            // Add the item while holding the clustering algorithm's lock.
                            val algorithm = mapClusterManager!!.mAlgorithm
                            // addItem runs between lock and unlock. unlock sits in finally, so an
                            // add that throws still releases the algorithm's lock.
                            algorithm.lock()
                            try {
                                algorithm.mAlgorithm.addItem(cluster)
                            } finally {
                                algorithm.unlock()
                            }
                        } catch (e: Exception) {
                            mapFragment.logger!!.logE("Unable to set tag on hotel: $bookAStayHotel Error: ${e.message}")
                        }
                    }

                }
                // Clustering runs once, after all items are added, and loading is then hidden even
                // if some or all hotels failed.
                mapFragment.mapClusterManager!!.cluster()
                mapFragment.hideLoading()
            }
            1 -> {
                val keyChainService = `f$0` as KeyChainService
                val baseFragment = `f$1` as String
                try {
                    // Blocks the running thread until the start future completes. A failed future
                    // ends up in the ExecutionException handler below.
                    keyChainService.applicationStarted = keyChainService.startedFuture.get()
                    if (keyChainService.applicationStarted) {
                        Log.i("wstest", "application started")
                    }
                    var isEndpointSetupComplete: Boolean
                    try {
                        isEndpointSetupComplete = keyChainService.mobileKeys
                            .isEndpointSetupComplete
                        Log.d("wstest", isEndpointSetupComplete.toString())
                    } catch (e: MobileKeysException) {
                        e.printStackTrace()
                        isEndpointSetupComplete = false
                    }
                    if (!isEndpointSetupComplete) {
                        Log.i("wstest", "isEndpointSetup == false")
                        keyChainService.setupEndpoint(baseFragment)
                    } else {
                        // When setup is already complete, updateEndpoint runs on a single-thread
                        // executor. shutdown lets that thread end after the task, and get() waits
                        // for the task before setupEndpoint is called with the same stored string.
                        val updateEndpointExecutor = Executors.newFixedThreadPool(1)
                        val updateEndpointTask =
                            updateEndpointExecutor
                                .submit(keyChainService.updateEndpoint)
                        updateEndpointExecutor.shutdown()
                        updateEndpointTask.get()
                        keyChainService.setupEndpoint(baseFragment)
                    }
                } catch (e: ExecutionException) {
                    // Either failure is logged and the remaining steps are skipped; nothing is
                    // rethrown.
                    Log.i("wstest", "task failed")
                } catch (e: InterruptedException) {
                    Log.i("wstest", "task interrupted")
                }
            }
            2 -> {
                val payPresenter = `f$0` as ThreeDSecurePollRetry
                val redirectHtml = `f$1` as String
                payPresenter.presenter.pollThreeDSecure(redirectHtml)
            }
            else -> {
                val lazySet = `f$0` as LazySet<Any?>
                val thand = `f$1` as Provider<Any?>
                // Holding the set's monitor keeps the null check and the add together for any code
                // that locks the same set. Before actualSet exists, providers are queued; after
                // that, the provided value is added directly.
                synchronized(lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(thand)
                    } else {
                        lazySet.actualSet!!.add(thand.get())
                    }
                }
            }
        }
    }
}
