/*
 * Stores, under one map property, the checksum last recorded for each remote file name. Every read
 * copies the stored map into a new LinkedHashMap. put edits that copy and writes the whole map
 * back with set, so callers never change the stored map in place.
 */
package com.calnobex.commons.application.modules.io.ftp.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.LinkedHashMap;
import java.util.Map;

/** The files uploaded so far, by their name in the remote folder, with the checksum of what was uploaded. */
public class FileRecords extends RecordBean {
    /**
     * Raw types are needed because Map.class cannot carry type arguments; the cast to the generic
     * field is unchecked.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final ModifiableField<FileRecords, Map<String, String>> PROPERTY_SUMS = new ModifiableField("sums", FileRecords.class, (Class) Map.class);

    public FileRecords(Record parent) {
        super(parent);
    }

    protected FileRecords(Database database, Identifier id) {
        super(database, id);
    }

    public Map<String, String> getSums() {
        Map<String, String> sums = get(PROPERTY_SUMS);
        // A missing map reads as empty, so getSum on a fresh record gives null for any name.
        return sums == null ? new LinkedHashMap<>() : new LinkedHashMap<>(sums);
    }

    public String getSum(String name) {
        return getSums().get(name);
    }

    public void put(String name, String sum) {
        Map<String, String> sums = getSums();
        // A null sum removes the name; DeleteTask uses this to drop a deleted file's record.
        if (sum == null) {
            sums.remove(name);
        } else {
            sums.put(name, sum);
        }
        set(PROPERTY_SUMS, sums);
    }
}
