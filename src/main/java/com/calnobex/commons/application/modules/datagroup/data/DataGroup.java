package com.calnobex.commons.application.modules.datagroup.data;

/** A group of data that can be updated at once (page info, contacts, authority, ...). */
public interface DataGroup {
    String getId();
}
