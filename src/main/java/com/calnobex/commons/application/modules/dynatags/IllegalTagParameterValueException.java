package com.calnobex.commons.application.modules.dynatags;

/** A tag parameter with a value the tag does not take. */
public class IllegalTagParameterValueException extends TagException {
    public IllegalTagParameterValueException(Tag tag, String name, String value) {
        super(tag.getId() + ": " + name + "=" + value);
    }
}
