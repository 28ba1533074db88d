package com.calnobex.commons.io.searchengine.searchengines.humanemulation;

import java.util.concurrent.ThreadLocalRandom;

/** How a search behaves like a person: a random pause between two queries to one engine (none by default). */
public class HumanEmulationSettings {
    private int minDelaySeconds;
    private int maxDelaySeconds;

    public HumanEmulationSettings() {
    }

    public HumanEmulationSettings(int minDelaySeconds, int maxDelaySeconds) {
        this.minDelaySeconds = minDelaySeconds;
        this.maxDelaySeconds = Math.max(minDelaySeconds, maxDelaySeconds);
    }

    public int getMinDelaySeconds() {
        return minDelaySeconds;
    }

    public int getMaxDelaySeconds() {
        return maxDelaySeconds;
    }

    /** Waits the pause before the next query. */
    public void pause() throws InterruptedException {
        if (maxDelaySeconds > 0) {
            Thread.sleep(1000L * ThreadLocalRandom.current().nextInt(minDelaySeconds, maxDelaySeconds + 1));
        }
    }
}
