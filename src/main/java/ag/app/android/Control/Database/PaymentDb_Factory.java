/*
 * Builds one of three objects on each get(), chosen by classId: 0 makes a PaymentDb and 1 makes a
 * BookAStayDb, each with the provider's Database put into its db field. Any other classId treats
 * the same provider as a Clock source and builds a datatransport SchedulerConfig with fixed delay
 * rules for the DEFAULT, HIGHEST and VERY_LOW priorities. Nothing is cached, so every get() call
 * returns a new instance and calls the provider again.
 */
package ag.app.android.Control.Database;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

public final class PaymentDb_Factory implements javax.inject.Provider {

    // Selects what get() builds: 0 a PaymentDb, 1 a BookAStayDb, otherwise the transport SchedulerConfig
    public final int classId;
    public final Provider<Database> dbProvider;

    /**
     * Every branch stores the same provider, so classId changes only what get() builds, not how
     * the factory is set up.
     */
    public PaymentDb_Factory(Provider dbProvider, int classId) {
        this.classId = classId;
        if (classId != 1) {
            if (classId != 2) {
                this.dbProvider = dbProvider;
                return;
            }
            this.dbProvider = dbProvider;
            return;
        }
        this.dbProvider = dbProvider;
    }

    @Override
    public Object get() {
        switch (classId) {
            case 0: {
                PaymentDb instance = new PaymentDb();
                instance.db = dbProvider.get();
                return instance;
            }
            case 1: {
                BookAStayDb instance = new BookAStayDb();
                instance.db = dbProvider.get();
                return instance;
            }
            default: {
                // For this branch the provider must yield a Clock, or the cast throws
                // ClassCastException.
                Clock clock = (Clock) dbProvider.get();
                HashMap<Priority, SchedulerConfig.ConfigValue> configs = new HashMap<>();
                Priority defaultPriority = Priority.DEFAULT;
                SchedulerConfig.ConfigValue.Builder defaultConfig = SchedulerConfig.ConfigValue.builder();
                // Taken as milliseconds, DEFAULT waits at least 30000 ms (30 s), and the maximum
                // allowed delay is 86400000 ms (one day).
                defaultConfig.setDelta(30000L);
                defaultConfig.setMaxAllowedDelay(86400000L);
                configs.put(defaultPriority, defaultConfig.build());
                Priority highestPriority = Priority.HIGHEST;
                SchedulerConfig.ConfigValue.Builder highestConfig = SchedulerConfig.ConfigValue.builder();
                // HIGHEST uses a 1000 ms (1 s) delta with the same one-day maximum.
                highestConfig.setDelta(1000L);
                highestConfig.setMaxAllowedDelay(86400000L);
                configs.put(highestPriority, highestConfig.build());
                Priority veryLowPriority = Priority.VERY_LOW;
                SchedulerConfig.ConfigValue.Builder veryLowConfig = SchedulerConfig.ConfigValue.builder();
                // VERY_LOW uses a one-day delta, and its flags below also require an unmetered
                // network and an idle device.
                veryLowConfig.setDelta(86400000L);
                veryLowConfig.setMaxAllowedDelay(86400000L);
                SchedulerConfig.Flag[] veryLowFlags = {SchedulerConfig.Flag.NETWORK_UNMETERED,
                        SchedulerConfig.Flag.DEVICE_IDLE};
                Set flagSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(veryLowFlags)));
                SchedulerConfig.ConfigValue.Builder veryLowConfigImpl = veryLowConfig;
                Objects.requireNonNull(flagSet, "Null flags");
                veryLowConfigImpl.setFlags(flagSet);
                configs.put(veryLowPriority, veryLowConfigImpl.build());
                Objects.requireNonNull(clock, "missing required property: clock");
                // This passes only when the three priorities put above cover every Priority
                // constant; otherwise build fails with IllegalStateException.
                if (configs.keySet().size() < Priority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                new HashMap<>();
                SchedulerConfig.Builder schedulerConfig = SchedulerConfig.builder().setClock(clock);
                // Each priority's value is added to the builder, which takes the clock set just
                // above.
                configs.forEach(schedulerConfig::addConfig);
                return schedulerConfig.build();
            }
        }
    }
}
