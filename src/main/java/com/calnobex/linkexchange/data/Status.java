package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.api.IStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A partner status of the project's status list. A status the program made (a default one) has a
 * non-zero id; one the user added is custom.
 */
public class Status extends RecordBean implements IStatus {
    /** The description's type: text that the workspace filters compare through StatusDescriptionOperations. */
    public static final ElementalType<String> DESCRIPTION_TYPE = new StringType() { };
    public static final ModifiableField<Status, String> PROPERTY_DESCRIPTION = new ModifiableField<>("description", Status.class, DESCRIPTION_TYPE, null);
    public static final ModifiableField<Status, Integer> PROPERTY_ID = new ModifiableField<>("id", Status.class, Integer.class, 0);
    public static final ModifiableField<Status, Integer> PROPERTY_SERVICE = new ModifiableField<>("service", Status.class, Integer.class, 0);

    public Status(Database database, Identifier id) {
        super(database, id);
    }

    public Status(Record parent) {
        super(parent);
    }

    @Override
    public String getDescription() {
        return get(PROPERTY_DESCRIPTION);
    }

    public void setDescription(String description) {
        set(PROPERTY_DESCRIPTION, description);
    }

    public int getStatusId() {
        return get(PROPERTY_ID);
    }

    public void setStatusId(int id) {
        set(PROPERTY_ID, id);
    }

    /** Marks the status as one the program itself sets (e.g. after mailing). */
    public void setService(int service) {
        set(PROPERTY_SERVICE, service);
    }

    public int getService() {
        return get(PROPERTY_SERVICE);
    }

    public boolean isCustom() {
        return getStatusId() == 0;
    }

    @Override
    public List<IProspect> getPartners(List<IProspect> list) {
        List<IProspect> result = new ArrayList<>();
        for (IProspect p : list) {
            if (p instanceof Partner && ((Partner) p).getStatus() == this) {
                result.add(p);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
