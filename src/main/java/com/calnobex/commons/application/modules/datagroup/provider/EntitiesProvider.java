package com.calnobex.commons.application.modules.datagroup.provider;

import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;

import java.util.List;

/** Gives the records of a table: the selected ones or all in its workspace. */
public interface EntitiesProvider<E> {
    List<E> getEntities(EntitiesGroup group);
}
