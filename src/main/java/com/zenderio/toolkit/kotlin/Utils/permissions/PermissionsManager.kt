/*
 * Checks requested permissions against the current grant state, answers granted or unknown ones at
 * once and asks the system for the rest. The result callback is then matched to pending requests
 * by permission name, not by request code. PermissionBuilder collects requests, request() hands
 * them to the singleton, and onRequestPermissionsResult delivers results. mPendingRequests is the
 * state shared between the two halves, and both sides lock on the instance.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenderio.toolkit.kotlin.LifecycleCallbackAdapter
import com.zenderio.toolkit.kotlin.Logger.Logger
import java.lang.ref.SoftReference
import java.util.Random

/**
 * A wrapper around the [ActivityCompat.requestPermissions] and [ActivityCompat.OnRequestPermissionsResultCallback]
 * features so that it is easier to share one callback with multiple permissions regardless of the
 * requestCode being used.
 *
 * The only way this can work is by keeping a list of pending permission requests and
 * iterating it when the results have come through.
 *
 * Limitations: Only one permission-related callback allowed at a time.
 */
class PermissionsManager private constructor() : LifecycleCallbackAdapter {

    /**
     * Holds the value of every static field of Manifest.permission, filled once by init. A
     * requested name not in this set is marked NOT_FOUND and is never sent to the system.
     */
    private val mPermissions = HashSet<String>(1)
    @Volatile private var mPendingRequests = mutableListOf<PermissionPendingRequest>()

    init {
        initializePermissionsMap()
    }

    /**
     * Returns at once when activity is null. Otherwise it runs the callbacks for granted or
     * unknown Permissions right away and registers the rest as pending before making one system
     * request for all their names.
     */
    @Synchronized
    private fun requestPermissionsForResult(activity: Activity?,
                                            list: List<PermissionRequest>) {
        activity ?: return

        val (permissionRequests, toPermissionRequests) =
                getPermissionsListToRequest(activity, list)

        // Both lists are empty only when the input holds no Permission at all, such as calling
        // request() with nothing built. In that case any pending requests are dropped too.
        if (permissionRequests.isEmpty() && toPermissionRequests.isEmpty()) {
            mPendingRequests.clear()
        } else {
            if (permissionRequests.isNotEmpty()) {
                permissionRequests.forEach { request ->
                    request.action.get()?.invoke(request.permission)
                    mPendingRequests.remove(request)
                }
            }

            if (toPermissionRequests.isNotEmpty()) {
                val pendingPermissions = mutableListOf<String>()
                toPermissionRequests.forEach { perm ->
                    pendingPermissions.addAll(perm.permission.permissionArray.map(PermissionNode::permission))
                }
                // A name repeated across requests is sent only once, e.g. CAMERA in two
                // Permissions yields one entry.
                val pendingArray = pendingPermissions.distinct().toTypedArray()

                mPendingRequests.addAll(toPermissionRequests)

                // The request code is a random value from 1 to 50000 and is never read back,
                // because results are matched by name.
                ActivityCompat.requestPermissions(activity, pendingArray, Random().nextInt(50_000) + 1)
            }
        }
    }

    @Synchronized private fun initializePermissionsMap() {
        // Reads each static field by reflection; field.get ignores its argument for static fields.
        // A field that cannot be accessed is logged and skipped.
        Manifest.permission::class.java.fields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach { field ->
            try {
                mPermissions.add(field.get("").toString())
            } catch (e: IllegalAccessException) {
                Logger.e("Could not access field", e)
            }
        }
    }

    /**
     * Records each node's current state and sorts each Permission. A fully granted or fully
     * unknown Permission goes to the first list; any other goes to the second, to be requested.
     */
    private fun getPermissionsListToRequest(activity: Activity,
                                            list: List<PermissionRequest>): Pair<List<PermissionPendingRequest>,
            List<PermissionPendingRequest>> {
        val permissionRequests = mutableListOf<PermissionPendingRequest>()
        val toPermissionRequests = mutableListOf<PermissionPendingRequest>()

        list.forEach { permissions ->
            permissions.permissions.forEach { permission ->
                permission.permissionArray.forEach { singlePerm ->
                    if (!mPermissions.contains(singlePerm.permission)) {
                        singlePerm.permissionResult = PermissionResult.NOT_FOUND
                        // Leaves only this node's lambda call and moves on to the next node.
                        return@forEach
                    }

                    if (ContextCompat.checkSelfPermission(activity, singlePerm.permission) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, singlePerm.permission)) {
                            singlePerm.permissionResult = PermissionResult.DENIED_RATIONALE
                        } else {
                            singlePerm.permissionResult = PermissionResult.DENIED
                        }
                    } else {
                        singlePerm.permissionResult = PermissionResult.GRANTED
                    }
                }

                // With the one node per Permission that PermissionBuilder makes, this is a plain
                // test for granted or unknown. A Permission mixing granted and denied nodes has
                // all of its names requested.
                if (permission.isGranted || permission.isNotFound) {
                    permissionRequests.add(PermissionPendingRequest(permission, permissions.action))
                } else {
                    toPermissionRequests.add(PermissionPendingRequest(permission, permissions.action))
                }
            }
        }

        return Pair(permissionRequests, toPermissionRequests)
    }

    /**
     * The requestCode is ignored; every result goes through notifyPermissionsChange.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        notifyPermissionsChange(permissions, grantResults)
    }

    private fun notifyPermissionsChange(permissions: Array<String>, grantResults: IntArray) {
        synchronized(this) {
            // Only indexes present in both arrays are read, e.g. 3 names with 2 results reads
            // indexes 0 and 1.
            var maxLoop = permissions.size
            if (grantResults.size < maxLoop) {
                maxLoop = grantResults.size
            }

            synchronized(this) {
                // Answered from the list as it stands; requests made from an action go to a new one.
                val iterator = mPendingRequests.iterator()
                mPendingRequests = mutableListOf()
                while (iterator.hasNext()) {
                    val pendingRequest = iterator.next()
                    var i = 0
                    while (i < maxLoop) {
                        // Each pending request takes every result whose name matches one of its
                        // nodes; nodes with no matching result keep their earlier state.
                        pendingRequest.permission.permissionArray.forEach { perm ->
                            if (perm.permission == permissions[i]) {
                                perm.permissionResult = when (grantResults[i]) {
                                    PackageManager.PERMISSION_GRANTED ->
                                        PermissionResult.GRANTED
                                    PackageManager.PERMISSION_DENIED -> {
                                        // At this point perm still holds its state from before the
                                        // dialog. A denial therefore becomes DENIED_RATIONALE only
                                        // if the earlier check had already set that state, since
                                        // the system is not asked again.
                                        if (perm.shouldShowRationale()) {
                                            PermissionResult.DENIED_RATIONALE
                                        } else {
                                            PermissionResult.DENIED
                                        }
                                    }
                                    else -> PermissionResult.NOT_FOUND
                                }
                            }
                        }
                        i++
                    }
                    // The request is removed before its callback runs. Every pending request gets
                    // its callback, even when no result name matched it.
                    iterator.remove()
                    pendingRequest.action.get()?.invoke(pendingRequest.permission)
                }
            }
        }
    }

    /**
     * Collects requests for one activity. request() sends them all in one call and then empties
     * the builder so it can be reused.
     */
    class PermissionBuilder(private val activity: Activity) {
        private val requests: MutableList<PermissionRequest> = mutableListOf()

        private fun reset() {
            requests.clear()
        }

        /**
         * Wraps each name in its own single-node Permission, so each name is judged on its own and
         * the shared callback may run once per name.
         */
        fun buildPermissionRequest(permissions: Array<String>, action: PermissionHandler): PermissionBuilder {
            val permissionList = mutableListOf<Permission>()

            permissions.forEach { permission ->
                val permissionNodeArray = arrayOf(PermissionNode(permission))
                permissionList.add(Permission(*permissionNodeArray))
            }

            // The callback is held only softly, so one with no other strong reference may be
            // collected and then skipped.
            val actionReference: SoftReference<PermissionHandler> = SoftReference(action)
            this.requests.add(PermissionRequest(permissionList, actionReference))
            return this
        }

        fun request() {
            getInstance().requestPermissionsForResult(activity, requests)
            reset()
        }
    }

    companion object {

        private var mInstance: PermissionsManager? = null

        /**
         * Creates the shared instance on first use; that first call also runs the
         * Manifest.permission scan.
         */
        fun getInstance(): PermissionsManager {
            if (mInstance == null) {
                mInstance = PermissionsManager()
            }

            return mInstance!!
        }
    }
}
