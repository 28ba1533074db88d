/*
 * Keeps one value and shows the text of the string key that the localization function maps it to.
 * The builder collects a fixed height and a grow flag and hands them to the private constructor.
 * Each setValue call replaces the text and relayouts the button.
 */
package com.calnobex.commons.gui;

import java.awt.Dimension;
import java.util.function.Function;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A button that holds a value and shows the text of the string key its factory gives for it. */
public class GenericObjectButton<T> extends DialogButton {

    private final Function<T, StringKey> localizationFactory;
    private final boolean dynamicGrow;
    private final int height;
    private T value;

    private GenericObjectButton(Function<T, StringKey> localizationFactory, boolean dynamicGrow, int height) {
        this.localizationFactory = localizationFactory;
        this.dynamicGrow = dynamicGrow;
        this.height = height;
        // This runs the localization function on null, so the function must accept null.
        setValue(null);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        // With no function, or a function that gives no key, the button shows empty text.
        StringKey key = localizationFactory == null ? null : localizationFactory.apply(value);
        setText(key == null ? "" : key.getString());
        // Revalidates because the new text can change the preferred width.
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // A height of zero or less keeps the height the look and feel computed.
        if (height > 0) {
            size.height = height;
        }
        if (!dynamicGrow && isPreferredSizeSet()) {
            size.width = super.getPreferredSize().width;
        }
        return size;
    }

    public static class Builder<T> {

        private Function<T, StringKey> localizationFactory;
        private boolean dynamicGrow;
        private int height;

        public Builder<T> dynamicGrow() {
            dynamicGrow = true;
            return this;
        }

        public Builder<T> height(int height) {
            // The height is scaled here, so build receives ScalingUtil.int_SC of the given value,
            // not the raw value.
            this.height = ScalingUtil.int_SC(height);
            return this;
        }

        public Builder<T> localizationFactory(Function<T, StringKey> factory) {
            this.localizationFactory = factory;
            return this;
        }

        public GenericObjectButton<T> build() {
            return new GenericObjectButton<>(localizationFactory, dynamicGrow, height);
        }
    }
}
