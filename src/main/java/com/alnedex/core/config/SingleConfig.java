/*
 * Holds the single AppConfig instance, created eagerly when this class first loads.
 */
package com.alnedex.core.config;

class SingleConfig {
    static AppConfig instance = new AppConfig();

    private SingleConfig() {
    }

    private static void relase() {
        instance = null;
    }
}
