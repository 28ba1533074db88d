package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

import java.io.IOException;
import java.util.List;

/** The project's partner statuses. */
public class StatusList extends RecordList<Status> {
    public StatusList(Database database, Identifier id) {
        super(database, id);
    }

    public StatusList(Record parent) {
        super(parent);
    }

    /** Adds a status with the given description and id (0 for a custom one). */
    public Status addStatus(String description, int id) {
        Status status = new Status(this);
        status.setDescription(description);
        status.setStatusId(id);
        add(status);
        return status;
    }

    /** The status with the description, or null. */
    public Status find(String description) {
        for (Status status : this) {
            if (status.getDescription() != null && status.getDescription().equalsIgnoreCase(description)) {
                return status;
            }
        }
        return null;
    }

    public Status get(String description) throws IOException {
        Status status = find(description);
        if (status == null) {
            throw new IOException(description);
        }
        return status;
    }

    /** The status with the description; a new custom one if the list has none. */
    public Status getOrCreate(String description) {
        Status status = find(description);
        return status != null ? status : addStatus(description, 0);
    }

    /** Removes the statuses; the partners that had one of them get the replacement. */
    public void delete(List<Status> statuses, List<Partner> partners, Status replacement) {
        for (Partner p : partners) {
            if (statuses.contains(p.getStatus())) {
                p.setStatus(replacement);
            }
        }
        removeAll(statuses);
    }
}
