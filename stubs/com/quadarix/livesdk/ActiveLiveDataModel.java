/* Stand-in for the QuadaRix live data SDK's ActiveLiveDataModel (renamed vendor SDK, not served): the domain types
   that have live data. */
package com.quadarix.livesdk;

import java.util.List;

public class ActiveLiveDataModel {
    private final List<String> domainTypes;

    ActiveLiveDataModel(List<String> domainTypes) {
        this.domainTypes = domainTypes;
    }

    public List<String> getDomainTypes() {
        return domainTypes;
    }
}
