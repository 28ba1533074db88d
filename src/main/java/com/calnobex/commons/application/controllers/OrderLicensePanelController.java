package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.Desktop;
import java.awt.FlowLayout;
import java.io.IOException;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The order-licence banner under a project's tabs: it names the edition the program runs as and opens the
 * order page (its address is the setting {@code linkassistant.order.url}).
 */
public class OrderLicensePanelController extends PanelController {
    public static final String ORDER_URL_PROPERTY = "linkassistant.order.url";

    @Override
    protected LocalizedPanel createView() {
        LicenseType licenseType = ((ApplicationControllerImpl) getApplicationController()).getLicenseType();
        LocalizedPanel view = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        view.add(new JLabel(licenseType.getStringKey().getString()));
        String url = System.getProperty(ORDER_URL_PROPERTY);
        JButton order = new JButton("\u2192");
        order.setEnabled(url != null);
        order.addActionListener(e -> {
            try {
                Desktop.getDesktop().browse(URI.create(url));
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        });
        view.add(order);
        return view;
    }
}
