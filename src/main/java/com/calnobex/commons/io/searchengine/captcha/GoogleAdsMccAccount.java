package com.calnobex.commons.io.searchengine.captcha;

/** A Google Ads manager account the keyword planner may be asked through. */
public class GoogleAdsMccAccount {
}
