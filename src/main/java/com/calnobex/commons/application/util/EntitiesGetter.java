package com.calnobex.commons.application.util;

import java.util.List;
import java.util.function.Function;

/** The entities a task works on: given ones, or those with given tags, looked up when the task runs. */
public abstract class EntitiesGetter<T> {

    public abstract List<T> get(Function<List<String>, List<T>> entitiesByTags);

    public static <T> EntitiesGetter<T> entities(List<T> entities) {
        return new EntitiesGetter<T>() {
            @Override
            public List<T> get(Function<List<String>, List<T>> entitiesByTags) {
                return entities;
            }
        };
    }

    public static <T> EntitiesGetter<T> withTags(List<String> tags) {
        return new EntitiesGetter<T>() {
            @Override
            public List<T> get(Function<List<String>, List<T>> entitiesByTags) {
                return entitiesByTags.apply(tags);
            }
        };
    }
}
