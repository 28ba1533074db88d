/*
 * Replaces TabView's tabbed pane with a row of toggle buttons and a card panel that shows the
 * selected component. Each added component gets a button in one ButtonGroup, so only one button is
 * pressed at a time, and a card named by the component's identity hash code. selectTab keeps the
 * selected component, the pressed button and the visible card in step and then notifies its own
 * change listeners, since no tabbed pane fires events any more.
 */
package com.calnobex.commons.mvc.views;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


/** Tabs shown as a row of toggle buttons in a navigation panel above the selected view. */
public class ButtonTabView extends TabView {

    private final JPanel navigationPanel = new JPanel(new BorderLayout());
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JPanel cards = new JPanel(new CardLayout());
    private final ButtonGroup group = new ButtonGroup();
    private final Map<Component, AbstractButton> buttons = new IdentityHashMap<>();
    /**
     * Holds the listeners itself, since the tabbed pane that would fire change events is removed.
     */
    private final javax.swing.event.EventListenerList changeListeners = new javax.swing.event.EventListenerList();
    private Component selected;

    public ButtonTabView(int position, String title) {
        // Clears the tabbed pane TabView added, so only the navigation panel and cards remain.
        removeAll();
        // Position 0 packs the buttons to the left; any other value centres the button panel in
        // the navigation panel.
        navigationPanel.add(buttonPanel, position == 0 ? BorderLayout.WEST : BorderLayout.CENTER);
        add(navigationPanel, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
    }

    public JPanel getNavigationPanel() {
        return navigationPanel;
    }

    public JPanel getButtonPanel() {
        return buttonPanel;
    }

    @Override
    public void addTab(String title, Icon icon, Component component) {
        JToggleButton button = new JToggleButton(title, icon);
        group.add(button);
        buttons.put(component, button);
        buttonPanel.add(button);
        // The same identity-hash string is used by selectTab to pick the card.
        cards.add(component, String.valueOf(System.identityHashCode(component)));
        button.addActionListener(e -> selectTab(component));
        // The first tab added is selected at once, which also notifies change listeners.
        if (selected == null) {
            selectTab(component);
        }
    }

    /** Above the navigation buttons, which keep the panel's north. */
    @Override
    public void setTop(Component component) {
        navigationPanel.add(component, BorderLayout.NORTH);
    }

    /**
     * The component must have been added first, since its button is looked up; listeners are
     * notified on every call, even when it was already selected.
     */
    @Override
    public void selectTab(Component component) {
        selected = component;
        buttons.get(component).setSelected(true);
        ((CardLayout) cards.getLayout()).show(cards, String.valueOf(System.identityHashCode(component)));
        for (ChangeListener listener : changeListeners.getListeners(ChangeListener.class)) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }

    @Override
    public Component getSelectedTab() {
        return selected;
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(ChangeListener.class, listener);
    }

    /** Places a content controller's view in the navigation panel. */
    public static class DefaultContainerLayout {

        /**
         * True puts the component beside the buttons at the east side; false puts it below them.
         */
        private final boolean trailing;

        public DefaultContainerLayout(boolean trailing) {
            this.trailing = trailing;
        }

        public void place(ButtonTabView view, Component component) {
            view.navigationPanel.add(component, trailing ? BorderLayout.EAST : BorderLayout.SOUTH);
        }
    }

}
