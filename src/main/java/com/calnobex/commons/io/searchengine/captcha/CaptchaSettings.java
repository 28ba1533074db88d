package com.calnobex.commons.io.searchengine.captcha;

/** The user's settings for captchas; none is solved here (an engine that asks for one fails the query). */
public class CaptchaSettings {
}
