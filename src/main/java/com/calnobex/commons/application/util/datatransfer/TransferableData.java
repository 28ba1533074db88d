package com.calnobex.commons.application.util.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Table rows on the clipboard: each row a map from column identifier to value, with the kind of rows. */
public class TransferableData implements Serializable {

    public enum Type {
        BackLink, Partner, unknown
    }

    public static final DataFlavor FLAVOR = new DataFlavor(TransferableData.class, "TransferableData");

    private final Type type;
    private final List<Map<Object, Object>> list;

    public TransferableData(Type type, List<Map<Object, Object>> list) {
        this.type = type;
        this.list = new ArrayList<>(list);
    }

    public Type getType() {
        return type;
    }

    public List<Map<Object, Object>> getList() {
        return list;
    }

    /** The rows a clipboard content holds, or null. */
    public static TransferableData from(Transferable contents) {
        try {
            if (contents != null && contents.isDataFlavorSupported(FLAVOR)) {
                return (TransferableData) contents.getTransferData(FLAVOR);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
