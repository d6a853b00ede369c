/*
 * Pairs a service name with a type string, both public and set by the constructor.
 */
package com.lordevex.dabaisite.entity.event;

public class SelectServiceEvent {
    public String serviceName;
    public String type;

    public SelectServiceEvent(String serviceName, String type) {
        this.serviceName = serviceName;
        this.type = type;
    }
}
