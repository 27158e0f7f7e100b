/*
 * Thread factory for the downloader's pool that names threads prefix-1, prefix-2 and so on, using
 * an atomic counter so that concurrent calls never share a number.
 */
package com.bridania.master.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
	
	private final AtomicInteger counter = new AtomicInteger(0);
	private final String namePrefix;
	
	public NamedThreadFactory(String name) {
		this.namePrefix = name;
	}
	
	@Override
	public Thread newThread(Runnable r) {
		
		int number = counter.incrementAndGet();
		Thread thread = new Thread(r, namePrefix + "-" + number);
		
		return thread;
	}
}
