package com.zenderio.toolkit.kotlin.Logger

/**
 * Logging facade: every call is passed on to each planted [LoggerTree].
 */
object Logger : LoggerTree() {
    /**
     * Replaced as a whole on each plant, so a log call iterates one consistent list.
     */
    @Volatile
    private var trees = listOf<LoggerTree>()

    fun plantLogTree(tree: LoggerTree) {
        require(tree !== this) { "Cannot plant Logger into itself." }
        synchronized(this) { trees = trees + tree }
    }

    /**
     * Sets a one-time tag for the next log call on this thread.
     */
    fun tag(tag: String): LoggerTree {
        trees.forEach { it.explicitTag.set(tag) }
        return this
    }

    fun e(message: String, vararg args: Any?) {
        e(null, message, *args)
    }

    override fun v(e: Throwable?, message: String, vararg args: Any?) {
        trees.forEach { it.v(e, message, *args) }
    }

    override fun e(e: Throwable?, message: String, vararg args: Any?) {
        trees.forEach { it.e(e, message, *args) }
    }

    override fun log(priority: Int, t: Throwable?, message: String, vararg args: Any?) {
        trees.forEach { it.log(priority, t, message, *args) }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        trees.forEach { it.log(priority, tag, message, t) }
    }
}
