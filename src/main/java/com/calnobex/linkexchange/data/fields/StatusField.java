/*
 * A status field with no members beyond those of ModifiableField.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.ModifiableField;

public class StatusField extends ModifiableField {
}
