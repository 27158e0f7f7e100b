/*
 * An empty final class with no fields or methods.
 */
package com.instabug.library.report;

public final class ReportUtils {

}
