package com.calnobex.commons.gui;

import javax.swing.JCheckBox;

/** A check box with a third, partly selected state (for a group whose members are partly selected). */
public class StateSelectBox extends JCheckBox {

    public enum State {
        NOT_SELECTED, PARTIALLY_SELECTED, SELECTED
    }

    private State state = State.NOT_SELECTED;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        setSelected(state != State.NOT_SELECTED);
        repaint();
    }
}
