package com.calnobex.commons.application.util.datatransfer;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.Field;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Copies records to the clipboard (as the records and as text) and pastes copies of them: each copy gets a
 * free name ({@link #modification}) and is added where it belongs ({@link #addRecord}).
 */
public abstract class CopyPaste<T> {

    private static List<Object> copied = new ArrayList<>();

    private static String copiedText = "";

    private final Class<T> recordClass;

    protected CopyPaste(Class<T> recordClass) {
        this.recordClass = recordClass;
    }

    /** The record the copies are made under. */
    protected abstract Record getParent();

    protected abstract void addRecord(T record);

    protected abstract void modification(T record);

    protected String serializeToString(T... records) {
        StringBuilder text = new StringBuilder();
        for (T record : records) {
            text.append(text.length() == 0 ? "" : "\n").append(record);
        }
        return text.toString();
    }

    @SafeVarargs
    public final void copy(T... records) {
        copiedText = serializeToString(records);
        StringSelection text = new StringSelection(copiedText);
        copied = new ArrayList<>(Arrays.asList(records));
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(text, (ClipboardOwner) text);
    }

    /** Whether the clipboard still holds records of this kind copied here. */
    public boolean canPaste() {
        if (copied.isEmpty() || !recordClass.isInstance(copied.get(0))) {
            return false;
        }
        try {
            Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            return contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)
                    && copiedText.equals(contents.getTransferData(DataFlavor.stringFlavor));
        } catch (IllegalStateException | UnsupportedFlavorException | IOException e) {
            return false;
        }
    }

    /** Adds copies of the copied records and returns them. */
    public List<T> paste() {
        List<T> pasted = new ArrayList<>();
        if (!canPaste()) {
            return pasted;
        }
        for (Object original : copied) {
            T copy = createCopy(recordClass.cast(original));
            modification(copy);
            addRecord(copy);
            pasted.add(copy);
        }
        return pasted;
    }

    /** A new record of the same class under the parent with the same stored values. */
    protected T createCopy(T original) {
        try {
            T copy;
            try {
                copy = recordClass.cast(original.getClass().getConstructor(Record.class).newInstance(getParent()));
            } catch (NoSuchMethodException e) {
                copy = recordClass.cast(original.getClass().getConstructor().newInstance());
                if (copy instanceof RecordBean) {
                    ((RecordBean) copy).setParent(getParent());
                }
            }
            if (original instanceof RecordBean) {
                for (Map.Entry<Field<?, ?>, Object> value : ((RecordBean) original).getValues().entrySet()) {
                    ((RecordBean) copy).setValue(value.getKey(), value.getValue());
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
