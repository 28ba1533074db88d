package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** An operation of one known step. */
public abstract class DeterminateOperation extends Operation {
    protected DeterminateOperation(IStringKey stringKey) {
        super(stringKey);
    }
}
