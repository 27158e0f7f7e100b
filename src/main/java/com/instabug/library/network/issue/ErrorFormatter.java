/*
 * Declares no fields or methods beyond a public no-argument constructor.
 */
package com.instabug.library.network.issue;

public final class ErrorFormatter {
    public ErrorFormatter() {
    }
}
