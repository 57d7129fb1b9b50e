package com.zenderio.toolkit.kotlin.Global;

public interface Constants {
    /**
     * @return true to force logging to the system log.
     */
    boolean getForceLogToSystem();

    /**
     * Fallback getter; system-log forcing stays off unless overridden.
     */
    abstract class DefaultImpls {
        public static boolean getForceLogToSystem(Constants constants) {
            return false;
        }
    }
}
