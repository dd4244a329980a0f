// Stand-in for the Octopus ad SDK's com.octopus.ad.model.OctLocation (not served by Maven Central):
// a location handed to the SDK.
package com.octopus.ad.model;

public class OctLocation {

    private final double longitude;
    private final double latitude;
    private final int coordinateType;
    private final long time;

    public OctLocation(double longitude, double latitude, int coordinateType, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateType = coordinateType;
        this.time = time;
    }
}
