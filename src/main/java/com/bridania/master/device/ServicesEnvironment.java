/*
 * Maps the integer codes 0 and 1 to production and test service environments. fromValue scans
 * values() and throws IllegalArgumentException for an unknown code.
 */
package com.bridania.master.device;

public enum ServicesEnvironment {
    PROD_SERVICES(0),
    TEST_SERVICES(1);

    int value;

    ServicesEnvironment(int value) {
        this.value = value;
    }

    public static ServicesEnvironment fromValue(int value) {
        for (ServicesEnvironment environment : ServicesEnvironment.values()) {
            if (environment.value == value) {
                return environment;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }

}
