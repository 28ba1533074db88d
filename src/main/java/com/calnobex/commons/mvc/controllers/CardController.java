/*
 * Keeps one child per class, made the first time it is asked for, in a card-layout panel keyed by
 * the class's name, and remembers which one was shown last.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.CardLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;

import com.calnobex.commons.gui.locale.LocalizedPanel;

/** Shows one of several child controllers at a time; each is made the first time it is shown. */
public abstract class CardController extends PresentationController {

    /**
     * A second showCard for the same class reuses the stored child, so its state survives
     * switching to other cards.
     */
    private final Map<Class<?>, PresentationController> cards = new LinkedHashMap<>();
    private final LocalizedPanel panel = new LocalizedPanel(new CardLayout());
    private PresentationController active;

    @Override
    protected JComponent createContainer() {
        return panel;
    }

    public <T extends PresentationController> T showCard(Class<T> controllerClass) {
        PresentationController controller = cards.get(controllerClass);
        if (controller == null) {
            controller = createSubController(controllerClass);
            cards.put(controllerClass, controller);
            // The card's name must match the name used by show below; a new child is started, and
            // refreshed if this controller already is, before it is added.
            panel.add(controller.getContainer(), controllerClass.getName());
        }
        active = controller;
        ((CardLayout) panel.getLayout()).show(panel, controllerClass.getName());
        return controllerClass.cast(controller);
    }

    public PresentationController getActiveController() {
        return active;
    }
}
