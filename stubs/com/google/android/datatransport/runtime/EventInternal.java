/* Stand-in for the Google data transport runtime's EventInternal (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): one event with its payload and metadata. */
package com.google.android.datatransport.runtime;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    private final String transportName;
    private final Integer code;
    private final EncodedPayload encodedPayload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> autoMetadata;

    private EventInternal(Builder builder) {
        transportName = builder.transportName;
        code = builder.code;
        encodedPayload = builder.encodedPayload;
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        autoMetadata = new HashMap<>(builder.autoMetadata);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTransportName() {
        return transportName;
    }

    public Integer getCode() {
        return code;
    }

    public EncodedPayload getEncodedPayload() {
        return encodedPayload;
    }

    public long getEventMillis() {
        return eventMillis;
    }

    public long getUptimeMillis() {
        return uptimeMillis;
    }

    public Map<String, String> getAutoMetadata() {
        return autoMetadata;
    }

    public Builder toBuilder() {
        Builder builder = new Builder().setTransportName(transportName).setCode(code).setEncodedPayload(encodedPayload)
                .setEventMillis(eventMillis).setUptimeMillis(uptimeMillis);
        builder.autoMetadata.putAll(autoMetadata);
        return builder;
    }

    public static final class Builder {
        private String transportName;
        private Integer code;
        private EncodedPayload encodedPayload;
        private long eventMillis;
        private long uptimeMillis;
        private final Map<String, String> autoMetadata = new HashMap<>();

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload encodedPayload) {
            this.encodedPayload = encodedPayload;
            return this;
        }

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder addMetadata(String key, String value) {
            autoMetadata.put(key, value);
            return this;
        }

        public EventInternal build() {
            return new EventInternal(this);
        }
    }
}
