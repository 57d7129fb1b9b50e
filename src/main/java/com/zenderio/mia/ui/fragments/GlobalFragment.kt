package com.zenderio.mia.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.zenderio.mia.models.ModuleDataPass
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.ShowHideProgressListener
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseFragment
import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base fragment for common stuff
 */
abstract class GlobalFragment<T : ViewBinding>(private val viewBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T) : BaseFragment(),
    ShowHideProgressListener {

    /**
     * Set in onAttach to the class's simple name. It is null before then.
     */
    var fragmentName: String? = null
        private set
    /**
     * Progress listener of the hosting activity
     */
    private var mShowHideProgressListener: ShowHideProgressListener? = null
    /**
     * Handler instance for sub classes
     */
    protected val handler = Handler()

    /**
     * Loading state flag, reset when the view is destroyed
     */
    protected var isLoading: Boolean = false
        set(isLoading) {
            // The setter only stores the value. onDestroyView resets it to false.
            field = isLoading
        }

    /**
     * List of running network calls, cancelled when the view is destroyed
     */
    private val runningNetworkCalls = CopyOnWriteArrayList<Call<*>>()

    /**
     * Backing variable for the view binding, cleared in onDestroy.
     * actual viewbinding instance is nullable here but then can be accessed with viewBinding
     */
    private var viewBindingReference: T?=null
    /**
     * Throws when accessed before onCreateView or after onDestroy. Asynchronous callbacks should
     * use safeViewBinding. The reference is cleared in onDestroy, not onDestroyView, so between
     * the two it still points at the old view.
     */
    val viewBinding: T
        get() {
            // Copied to a local so it is smart-cast to non-null.
            val actualReference = viewBindingReference
            if (actualReference != null) {
                return actualReference
            } else {
                throw IllegalArgumentException("Tried to access viewbinding after Fragment was already destroyed or before it was created!")
            }
        }
    /**
     * Returns null instead of throwing when no binding exists.
     */
    val safeViewBinding: T?
        get() = viewBindingReference

    protected var mDataPass: ModuleDataPass? = null
        private set

    /**
     * Sets the data to pass to this fragment
     *
     * @param data data to be passed
     * @return fragment instance
     */
    fun setDataPass(data: ModuleDataPass?): GlobalFragment<T> {
        mDataPass = data
        return this
    }

    override fun onAttach(context: Context) {
        fragmentName = this.javaClass.simpleName
        fragmentName?.let { LogUtil.log("Fragment Attached",
            it
        ) }
        if (context is ShowHideProgressListener) {
            // Only set when the host implements the listener. Otherwise the progress calls below
            // do nothing.
            mShowHideProgressListener = context
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val binding = viewBindingInflater(inflater, container, false)
        viewBindingReference = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        //clear the binding reference
        viewBindingReference = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewReady = true
    }

    override fun onDestroyView() {
        isViewReady = false
        //cancel all the running calls
        for (call in runningNetworkCalls) {
            // Retrofit reports a cancelled call to onFailure with isCanceled true, which
            // runNetworkCall suppresses.
            call.cancel()
        }
        // Completed calls are never removed individually. The list holds every call started until
        // this point.
        runningNetworkCalls.clear()
        isLoading = false
        super.onDestroyView()
    }

    protected fun <R> runNetworkCall(networkCall: Call<R>, onResponse: (R?) -> (Unit), onFailure: (Throwable) -> (Unit)) {
        runCatching {
            // Registered before enqueue so that onDestroyView can cancel it.
            runningNetworkCalls.add(networkCall)
            networkCall.enqueue(object : Callback<R> {

                override fun onResponse(call: Call<R>, response: Response<R>) {
                    // Checks the fragment lifecycle, not the view lifecycle. body() is null for
                    // error status codes.
                    if (lifecycle.currentState != Lifecycle.State.DESTROYED)
                        onResponse.invoke(response.body())
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    // Calls cancelled in onDestroyView do not report a failure.
                    if (!call.isCanceled) {
                        onFailure.invoke(t)
                    }
                }
            })
        }.exceptionOrNull()?.let {
            // Exceptions thrown synchronously, such as enqueueing an already executed call, are
            // routed to onFailure too.
            onFailure.invoke(it)
        }
    }

    override fun showDialogProgress(message: String?) {
        mShowHideProgressListener?.showDialogProgress(message)
    }

    override fun hideDialogProgress() {
        mShowHideProgressListener?.hideDialogProgress()
    }

}
