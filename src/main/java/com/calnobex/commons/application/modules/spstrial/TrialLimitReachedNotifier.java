package com.calnobex.commons.application.modules.spstrial;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * Tells the user, once per task, that the free edition's quota of search-engine queries is used up. It only
 * notifies: the caller stops querying, and the limit stays.
 */
public class TrialLimitReachedNotifier {
    private final ApplicationControllerImpl applicationController;
    private final AtomicBoolean notified = new AtomicBoolean();

    public TrialLimitReachedNotifier(ApplicationControllerImpl applicationController) {
        this.applicationController = applicationController;
    }

    public void notifyTrialLimitReached() {
        if (notified.compareAndSet(false, true)) {
            SwingUtilities.invokeLater(() -> LicenseTypeUtils.showExtendExpiredLicenseMessage(
                    applicationController.getLicenseType(), () -> applicationController));
        }
    }
}
