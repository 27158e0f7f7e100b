/*
 * Subclasses MyApplication without adding anything, giving it a class in this app's package.
 */
package com.nz.fieldays;

import com.bridania.master.MyApplication;

public class ThisApplication extends MyApplication {
}
