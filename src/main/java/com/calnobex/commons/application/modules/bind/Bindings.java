/*
 * Static helpers that tie Swing components to record fields in both directions. Each bind first
 * copies the field's current value into the component, then registers a listener that writes
 * component changes back through Record.set. Text components go through a Converter between the
 * field type and a string, and combo boxes go through a ValueModel. When a combo box's items are a
 * RecordList and the record is a RecordBean, the box also rebuilds its model whenever the list or
 * the field changes.
 */
package com.calnobex.commons.application.modules.bind;

import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.calnobex.commons.bind.Converter;
import com.calnobex.commons.bind.ValueModel;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.field.types.ElementalType;

/**
 * Binds components to record fields both ways: the component shows the field's value at once, and
 * each edit is written back to the record.
 */
public final class Bindings {

    private Bindings() {
    }

    /**
     * Builds the default converter from the field's ElementalType: values are serialized for
     * display, and typed text is parsed back.
     */
    public static <T> void bind(JTextComponent component, Record record, TypifiedField<?, T> field) {
        ElementalType<T> type = field.getType();
        bind(component, record, field, new Converter<T, String>() {
            public String toView(T value) {
                // Null shows as empty text; with no type, toString is used.
                return value == null ? "" : type != null ? type.serialize(value) : value.toString();
            }

            @SuppressWarnings("unchecked")
            public T toModel(String text) {
                // String fields and untyped fields take the text as it is, so an empty box stores
                // an empty string rather than null.
                if (type == null || type.getTypeClass() == String.class) {
                    return (T) text;
                }
                try {
                    // Empty text clears a typed field to null. Text whose parse throws a
                    // RuntimeException returns the record's current value, so store sees no
                    // change; for example, typing 12a into an integer field that holds 12 keeps
                    // 12.
                    return text.isEmpty() ? null : type.deserialize(text);
                } catch (RuntimeException e) {
                    return record.get(field);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void bind(JTextComponent component, Record record, TypifiedField<?, T> field, Converter converter) {
        // The initial text is set before the listener is added, so this setText does not write
        // back into the record.
        component.setText((String) converter.toView(record.get(field)));
        component.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                store();
            }

            public void removeUpdate(DocumentEvent e) {
                store();
            }

            public void changedUpdate(DocumentEvent e) {
                store();
            }

            // Runs on every document event, so each keystroke converts the whole text. The record
            // is written only when the converted value differs, which means unchanged or
            // unparsable text writes nothing.
            private void store() {
                T value = (T) converter.toModel(component.getText());
                if (!Objects.equals(value, record.get(field))) {
                    record.set(field, value);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> void bind(JSpinner spinner, Record record, TypifiedField<?, T> field) {
        T value = record.get(field);
        // A null field value leaves the spinner showing its own model value.
        if (value != null) {
            spinner.setValue(value);
        }
        // Each change writes the spinner's value, cast unchecked to the field type, with no
        // equality check.
        spinner.addChangeListener(e -> record.set(field, (T) spinner.getValue()));
    }

    public static void bind(AbstractButton button, Record record, TypifiedField<?, Boolean> field) {
        // Null counts as unselected.
        button.setSelected(Boolean.TRUE.equals(record.get(field)));
        // Item events fire on both select and deselect, so each toggle writes the new state.
        button.addItemListener(e -> record.set(field, button.isSelected()));
    }

    /** The combo box lists the items; its selection is the field's value (an editable box also takes typed text). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void bind(JComboBox comboBox, Iterable<? extends T> items, Record record, TypifiedField<?, T> field) {
        // Reads and writes the field directly through the record.
        ValueModel<T> model = new RecordBeanValueModel<>(record, field);
        bind(comboBox, items, model);
        if (items instanceof RecordList && record instanceof RecordBean) {
            // the box follows its list and its field: items added later (contact e-mails found) show at once
            Runnable refill = () -> ThreadSafeUtil.runInDispatchThread(() -> {
                // Builds a fresh model from the current items and reselects the field's value. The
                // action listener added by the other bind sits on the box itself, so it survives
                // the model swap.
                DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
                for (T item : items) {
                    comboModel.addElement(item);
                }
                comboModel.setSelectedItem(model.getValue());
                comboBox.setModel(comboModel);
            });
            ((RecordList<?>) items).addTableModifiedListener(new TableModifiedListener() {
                public void recordCreated(RecordCreatedEvent<?, ?> e) {
                    refill.run();
                }

                public void recordsExchanged(RecordsExchangedEvent<?, ?> e) {
                    refill.run();
                }

                public void recordModified(RecordModifiedEvent<?, ?> e) {
                    refill.run();
                }

                public void recordDeleted(RecordDeletedEvent<?, ?> e) {
                    refill.run();
                }
            });
            ((RecordBean) record).addRecordModifiedListener(e -> {
                // Refills only for changes to this field whose value differs from the box's
                // selection, which skips the echo of the box's own write through the model.
                if (Objects.equals(e.getField(), field) && !Objects.equals(comboBox.getSelectedItem(), model.getValue())) {
                    refill.run();
                }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void bind(JComboBox comboBox, Iterable<? extends T> items, ValueModel<T> model) {
        // Fills a new model from the items, selects the model's value, and writes each differing
        // selection back.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
        for (T item : items) {
            comboModel.addElement(item);
        }
        comboBox.setModel(comboModel);
        // Selecting before the listener is added keeps the initial selection from writing into the
        // model. On a non-editable box, a value missing from the items is not selected.
        comboBox.setSelectedItem(model.getValue());
        comboBox.addActionListener(e -> {
            Object selected = comboBox.getSelectedItem();
            // Action events also fire when the selection is set from code; the equality check
            // keeps those from writing the same value again.
            if (!Objects.equals(selected, model.getValue())) {
                model.setValue((T) selected);
            }
        });
    }
}
