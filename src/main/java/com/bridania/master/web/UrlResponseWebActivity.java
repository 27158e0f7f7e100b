package com.bridania.master.web;

/**
 * Abstract class used for WebActivity's that
 * need to monitor the URL of the page and
 * take action when a new URL is set.
 */
public abstract class UrlResponseWebActivity extends WebActivity implements
		UrlResponseListener {

}
