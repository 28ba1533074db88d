package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;

/** The progress and log of an upload of the link pages (by FTP or to a local folder). */
public class FTPUploadOperationPanelView extends CompositeOperationPanelView {
    public FTPUploadOperationPanelView(OperationPanelController controller) {
        super(controller);
    }
}
