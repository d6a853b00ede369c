/*
 * Holds one global debug flag that starts false and any code may change.
 */
package com.lordevex.dabaisite.config;

public class AppConfig {
    public static boolean DEBUG_MODE = false;
}
