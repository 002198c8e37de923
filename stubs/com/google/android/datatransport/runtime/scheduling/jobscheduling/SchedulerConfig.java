/* Stand-in for the Google data transport runtime's SchedulerConfig (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): retry delays and conditions per priority. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SchedulerConfig {
    private final Clock clock;
    private final Map<Priority, ConfigValue> values;

    private SchedulerConfig(Clock clock, Map<Priority, ConfigValue> values) {
        this.clock = clock;
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE
    }

    public static final class Builder {
        private Clock clock;
        private final Map<Priority, ConfigValue> values = new HashMap<>();

        public Builder setClock(Clock clock) {
            this.clock = clock;
            return this;
        }

        public Builder addConfig(Priority priority, ConfigValue value) {
            values.put(priority, value);
            return this;
        }

        public SchedulerConfig build() {
            return new SchedulerConfig(clock, new HashMap<>(values));
        }
    }

    /** Delay between attempts and its cap in milliseconds, and the conditions an upload waits for. */
    public static final class ConfigValue {
        private final long delta;
        private final long maxAllowedDelay;
        private final Set<Flag> flags;

        private ConfigValue(long delta, long maxAllowedDelay, Set<Flag> flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private long delta;
            private long maxAllowedDelay;
            private Set<Flag> flags = Collections.emptySet();

            public Builder setDelta(long delta) {
                this.delta = delta;
                return this;
            }

            public Builder setMaxAllowedDelay(long maxAllowedDelay) {
                this.maxAllowedDelay = maxAllowedDelay;
                return this;
            }

            public Builder setFlags(Set<Flag> flags) {
                this.flags = flags;
                return this;
            }

            public ConfigValue build() {
                return new ConfigValue(delta, maxAllowedDelay, flags);
            }
        }
    }
}
