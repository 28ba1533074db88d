package com.calnobex.commons.application.modules.stat;

import com.calnobex.commons.application.modules.stat.data.EventType;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts what the user did, for the usage statistics; the counts stay on this machine. */
public class StatisticManager {
    private final Map<Object, Integer> counts = new ConcurrentHashMap<>();

    public void addButtonClickedEvent(StatButtonType buttonType) {
        counts.merge(buttonType, 1, Integer::sum);
    }

    public void addEvent(EventType eventType) {
        counts.merge(eventType, 1, Integer::sum);
    }

    public int getCount(Object event) {
        return counts.getOrDefault(event, 0);
    }
}
