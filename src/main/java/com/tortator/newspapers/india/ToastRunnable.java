/*
 * Runnable that shows the stored message as a short toast, using the service as its context.
 */
package com.tortator.newspapers.india;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final RssService service;
	String message;
	
	public ToastRunnable(RssService serviceRef, String msg) {
		this.service = serviceRef;
		this.message = msg;
	}
	
	@Override
	public final void run() {
		Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
	}
}
