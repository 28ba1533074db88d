/*
 * Gives a verification date and an enter date, each as a Date.
 */
package com.calnobex.commons.application.data.record;

import java.util.Date;

public interface LADateStorage {
    Date getVerificationDate();

    Date getEnterDate();
}
