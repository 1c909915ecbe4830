/*
 * Plain holder pairing a pixel position with a GPS position, so the same point can be read in both
 * systems.
 */
package com.orange.itlabs.louvrelens.model;

/**
 * A point known both in pixels (x, y) and in GPS coordinates (latitude, longitude).
 */
public class PointGps {

    private double x;

    private double y;

    private double latitude;

    private double longitude;

    /**
     * Leaves all four values at 0.0 until the setters fill them.
     */
    public PointGps() {
    }

    /**
     * Arguments follow the field order: x, y, then latitude, longitude.
     */
    public PointGps(final double x, final double y, final double latitude, final double longitude) {
        this.x = x;
        this.y = y;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getX() {
        return x;
    }

    public void setX(final double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(final double y) {
        this.y = y;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }
}
