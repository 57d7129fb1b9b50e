package com.zenderio.toolkit.kotlin.Utils

/**
 * provided information of:
 *  the method names,
 *  method caller class name
 * based on the depth of method caller.
 */
object StackTraceHelper {
    /**
     * Keeping stack index of client code (caller of StackTraceHelper)
     */
    private val CLIENT_CODE_STACK_INDEX: Int

    /**
     * Finds where this class first appears on the stack while the object initialises. Later
     * lookups read stackTrace[CLIENT_CODE_STACK_INDEX + depth], so too large a depth throws
     * ArrayIndexOutOfBoundsException.
     */
    init {
        var i = 0

        for (ste in Thread.currentThread().stackTrace) {
            // The increment comes before the check, so on a match i ends one past that frame. If
            // nothing matches, i equals the trace length.
            i++

            if (ste.className == StackTraceHelper::class.java.name) {
                break
            }
        }

        // For example, if this class first appears at frame 3, the index is 4.
        // getCurrentMethodName(1) then reads frame 5, and getInvokingMethodNameFqn(2) reads frame
        // 8, since each Invoking wrapper adds one to depth.
        CLIENT_CODE_STACK_INDEX = i
    }

    /** Give the current method name, euiv to getCurrentMethodName(1) Mostly useful for logging*/
    fun getCurrentMethodName(): String = getCurrentMethodName(1)

    /** Give the current method caller method name. Mostly useful for logging*/
    fun getCurrentMethodName(depth: Int): String =
        Thread.currentThread().stackTrace[CLIENT_CODE_STACK_INDEX + depth].methodName

    /** Give the current method class name, equivalent of getCurrentClassName(1) */
    fun getCurrentClassName(): String = getCurrentClassName(1)

    /** Give the current method class name. Useful for logging.*/
    fun getCurrentClassName(depth: Int): String =
        Thread.currentThread().stackTrace[CLIENT_CODE_STACK_INDEX + depth].className

    /** Give the current invoking method name, equivalent to getInvokingMethodName(2)*/
    fun getInvokingMethodName(): String = getInvokingMethodName(2)

    /** Gives the Invoking method name. This function call should be used for debugging or logging purposes only */
    fun getInvokingMethodName(depth: Int): String = getCurrentMethodName(depth + 1)

    /** Give the Invoking class name. Useful for logging or debugging purposes */
    fun getInvokingClassName(depth: Int): String = getCurrentClassName(depth + 1)

    /** Give the fully qualified name of the caller location of getInvokingMethodName(2)*/
    fun getInvokingMethodNameFqn(): String = getInvokingMethodNameFqn(2)

    /**  Give the fully qualified name until method caller class name of method name of method & class. useful for identifying uniquely.
     *  For example --> com.example.activities.MainActivity.onSettingsSelected
     * @param depth should be reduced from 2 to access to get the current mehtod caller. The invoking method or class is always not 1 (including this method call). We are discarding this functions stack of 1
     * */
    fun getInvokingMethodNameFqn(depth: Int) =
        "${getInvokingClassName(depth + 1)}.${getInvokingMethodName(depth + 1)}"
}
