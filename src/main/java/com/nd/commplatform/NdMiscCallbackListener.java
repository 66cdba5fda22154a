/*
 * Defines five single-method callback interfaces and keeps one static slot per listener. The
 * platform's setters fill these slots, and its notify methods call whatever is registered, doing
 * nothing when a slot is null.
 */
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public static interface OnLoginProcessListener {
		public void finishLoginProcess(int code);
	}
	
	public static interface OnPayProcessListener {
		public void finishPayProcess(int whichButton);
	}

	public static interface OnPlatformBackground {
		public void finishPlatformExist();
	}
	
	public static interface OnSessionInvalidListener {
		public void onSessionInvalid();
	}
	
	public static interface OnSwitchAccountListener {
		public void onSwitchAccount(int whichButton);
	}

	/**
	 * This field and loginProcessListener are public, so code can replace them directly without
	 * going through the setters.
	 */
	public static OnSessionInvalidListener sessionInvalidListener = null;
	private static OnSwitchAccountListener switchAccountListener = null;
	private static OnPayProcessListener payProcessListener = null;

	public static void notifySessionInvalid() {
		if (sessionInvalidListener != null) {
			sessionInvalidListener.onSessionInvalid();
		}
	}
	
	public static void notifySwitchAccount(int whichButton) {
		if (switchAccountListener != null) {
			switchAccountListener.onSwitchAccount(whichButton);
		}
	}
	
		/**
		 * A setter call replaces any earlier listener; only the last one registered gets notified.
		 */
		public static OnLoginProcessListener loginProcessListener = null;
		
		public static void setLoginProcessListener(
				final OnLoginProcessListener listener) {
			loginProcessListener = listener;
		}
		
		public static void setPayProcessListener(
				final OnPayProcessListener listener) {
			payProcessListener = listener;
		}

		public static void setSessionInvalidListener(
				final OnSessionInvalidListener listener) {
			sessionInvalidListener = listener;
		}
		
		public static void setSwitchAccountListener(
				final OnSwitchAccountListener listener) {
			switchAccountListener = listener;
		}

		
		/**
		 * Unlike the pay listener, the login listener stays registered after notification.
		 */
		public static void notifyLoginFinished(int retCode) {
			if (loginProcessListener != null)
				loginProcessListener.finishLoginProcess(retCode);
		}
		
		// the pay listener is notified once and then dropped
		public static void notifyPayFinished(int payCode) {
			if (payProcessListener != null) {
				payProcessListener.finishPayProcess(payCode);
				// Clearing happens after the callback returns, so a listener that registers a new
				// pay listener from inside finishPayProcess has that registration wiped right
				// away.
				payProcessListener = null;
			}
		}
}
