package com.zenderio.mia.host

import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubs.backend.StandInBackend

/**
 * Robolectric with the app pointed at the stand-in back end: one back end for the whole test JVM,
 * started before any app starts, put back to its seed before each test and shared with the tests
 * (its package is not copied into the sandboxes), and the app's settings set to it.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            // The class as well: Robolectric keys its sandboxes by the classes not acquired, not the
            // packages, so a sandbox a plain runner made first (holding its own copy) is not reused.
            .doNotAcquirePackage("stubs.backend").doNotAcquireClass(StandInBackend::class.java).build()

    /** Each test starts from the seed data, whatever the tests before it changed. */
    override fun methodBlock(method: FrameworkMethod): Statement {
        val test = super.methodBlock(method)
        return object : Statement() {
            override fun evaluate() {
                StandInBackend.reset()
                test.evaluate()
            }
        }
    }

    companion object {
        init {
            val base = StandInBackend.start()
            System.setProperty("dmnews.baseUrl", base)
            System.setProperty("dmnews.analyticsUrl", base)
            System.setProperty("dmnews.loginUrl", "$base/adfs/oauth2/authorize?client_id=YOUR_CLIENT_ID" +
                "&redirect_uri=https%3A%2F%2Fapp.example&scope=&response_type=code")
        }
    }
}
