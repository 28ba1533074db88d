package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** The keyword planner refuses the account it was asked with (it answers 401). */
public class KeywordPlannerLoginFailException extends IOException {
    public KeywordPlannerLoginFailException(String service) {
        super(service);
    }
}
