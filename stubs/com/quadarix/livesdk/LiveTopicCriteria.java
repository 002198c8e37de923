/* Stand-in for the QuadaRix live data SDK's LiveTopicCriteria (renamed vendor SDK, not served): builds topics. */
package com.quadarix.livesdk;

public final class LiveTopicCriteria {
    private LiveTopicCriteria() {
    }

    public static Builder getBuilder(String dataSetId) {
        return new Builder(dataSetId);
    }

    public static final class Builder {
        private static final String ANY = "+";
        private final String dataSetId;
        private String venueId = ANY;
        private String buildingId = ANY;
        private String floorId = ANY;
        private String roomId = ANY;
        private String locationId = ANY;
        private String domainType = ANY;

        Builder(String dataSetId) {
            this.dataSetId = dataSetId;
        }

        public Builder anyVenue() {
            venueId = ANY;
            return this;
        }

        public Builder anyBuilding() {
            buildingId = ANY;
            return this;
        }

        public Builder setBuildingId(String buildingId) {
            this.buildingId = buildingId;
            return this;
        }

        public Builder anyFloor() {
            floorId = ANY;
            return this;
        }

        public Builder setFloorId(String floorId) {
            this.floorId = floorId;
            return this;
        }

        public Builder anyRoom() {
            roomId = ANY;
            return this;
        }

        public Builder anyLocation() {
            locationId = ANY;
            return this;
        }

        public Builder setLocationId(String locationId) {
            this.locationId = locationId;
            return this;
        }

        public Builder anyDomainType() {
            domainType = ANY;
            return this;
        }

        public Builder setDomainType(String domainType) {
            this.domainType = domainType;
            return this;
        }

        public MPLiveTopic build() {
            String path = String.join("/", dataSetId, venueId, buildingId, floorId, roomId, locationId, domainType);
            return new MPLiveTopic(path, domainType);
        }
    }
}
