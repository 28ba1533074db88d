package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** An operation whose progress is not known until it ends. */
public abstract class IndeterminateOperation extends Operation {
    protected IndeterminateOperation(IStringKey stringKey) {
        super(stringKey);
    }
}
