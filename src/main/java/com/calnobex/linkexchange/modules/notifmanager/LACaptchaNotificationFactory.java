/*
 * Keeps one lazily created, shared factory that subclasses the common captcha notification
 * factory, plus a static array of string keys that any caller can read or replace.
 */
package com.calnobex.linkexchange.modules.notifmanager;

import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class LACaptchaNotificationFactory extends CommonCaptchaNotificationFactory {
	
	private LACaptchaNotificationFactory() {
	}

	private static volatile LACaptchaNotificationFactory instance = null;
	
	/**
	 * Uses double-checked locking: the volatile field makes an instance built inside the lock
	 * visible to threads that read it outside the lock, and the second null check stops two
	 * threads that both saw null from each building one.
	 */
	public static LACaptchaNotificationFactory getInstance() {
		if(instance == null) {
			synchronized (LACaptchaNotificationFactory.class) {
				if(instance == null) {
					instance = new LACaptchaNotificationFactory();
				}
			}
		}
		return instance;
	}
	
	public static void setStringKeys(LinkAssistantStringKey[] stringKeys) {
		// Stores the reference passed in, so later changes to that array are seen by every caller
		// of getStringKeys.
		LACaptchaNotificationFactory.stringKeys = stringKeys;
	}
	
	public static LinkAssistantStringKey[] getStringKeys() {
		return stringKeys;
	}
	
	/**
	 * Starts as four slots, each null until filled, unless setStringKeys replaces the array.
	 */
	private static LinkAssistantStringKey[] stringKeys = new LinkAssistantStringKey[4];
	
}
