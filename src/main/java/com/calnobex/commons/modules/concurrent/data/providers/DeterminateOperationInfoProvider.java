/*
 * Lets a component hand out the summary of its finished determinate operation.
 */
package com.calnobex.commons.modules.concurrent.data.providers;

import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;

public interface DeterminateOperationInfoProvider {
    DeterminateOperationInfo getDeterminateOperationInfo();
}
