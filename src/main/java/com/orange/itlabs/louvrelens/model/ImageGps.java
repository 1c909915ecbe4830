package com.orange.itlabs.louvrelens.model;

/**
 * Images carry 2 overlaid coordinate systems: - GPS coordinates (latitude, longitude). -
 * Coordinates encoded in pixel. <br>
 * Transformation of a coordinate system to another is done via a rotation and a scaling. The
 * origin of the pixellic coordinate system is the top left corner (0, 0). In order to make it
 * possible for the transformation to be calculated (then to convert gps coordinates into pixellic
 * coordinates) it is necessary to possess at least two points whose gps and pixellic coordinates
 * are known.
 */
public class ImageGps {

    /** List of reference pin coordinates. */
    private PointGps[] points;

    /** Width of the image displayed on the screen in pixels. */
    private int imageWidth;

    /** Height of the image displayed on the screen in pixels. */
    private int imageHeight;

    /** Real width of the image */
    private int imageRealWidth;

    /** Real height of the image */
    private int imageRealHeight;

    /**
     * Holds the first pin's latitude and longitude, with pixels per degree stored in x and y. It
     * stays null with fewer than two pins.
     */
    private PointGps refPoint = null;
    private double angle, cos, sin;

    /**
     * Constructor where specify two reference points with their pixels and gps coordinates and the
     * rotation angle of the image.
     * 
     * @param p the list of reference pins, the first one being the origin.
     * @param w image real width
     * @param h image real height
     * @param a angle of image in degrees
     */
    public ImageGps(final PointGps[] p, final int w, final int h, final double a) {
        points = p;

        imageWidth = -1;
        imageHeight = -1;

        imageRealWidth = w;
        imageRealHeight = h;

        // Degrees to radians, for example 90 gives about 1.5708, cos 0 and sin 1.
        angle = a * Math.PI / 180;
        cos = Math.cos(angle);
        sin = Math.sin(angle);

        calcRefPoint();
    }

    /**
     * Constructor where specify two reference points with their pixels and gps coordinates, without
     * rotation.
     * 
     * @param p the list of reference pins, the first one being the origin.
     * @param w width (in pixel)
     * @param h height (in pixel)
     */
    public ImageGps(final PointGps[] p, final int w, final int h) {
        this(p, w, h, 0);
    }

    /**
     * Return a position on the pixellic image of coordinated passed as argument.
     * 
     * @param lat latitude
     * @param lon longitude
     * @return a position on the pixellic image of coordinated passed as argument.
     */
    public PointGps getPointGps(final double lat, final double lon) {
        // Returns null when no reference could be computed.
        PointGps pt = null;
        if (refPoint != null) {
            final double dlat = lat - refPoint.getLatitude();
            final double dlon = lon - refPoint.getLongitude();
            // Scales the degree offsets into real-image pixels in the unrotated frame, then
            // rotates them back into the image frame.
            double x = dlon * refPoint.getX();
            double y = dlat * refPoint.getY();
            double[] n = getXYAfterRotation(x, y);
            x = n[0];
            y = n[1];

            x = points[0].getX() + x;
            y = points[0].getY() + y;

            // Rescales from real-image pixels to displayed pixels. A zero real size yields
            // infinity or NaN.
            x = x * imageWidth / imageRealWidth;
            y = y * imageHeight / imageRealHeight;

            pt = new PointGps(x, y, lat, lon);
        }
        return pt;
    }

    /**
     * Return true if the point passed as absciss and order is under the image.
     * 
     * @param pt the pt to check
     * @return true and false otherwise.
     */
    public boolean isPointInImage(final PointGps pt) {
        // Bounds are the displayed size, so with the initial -1 values this is always false.
        return pt != null && pt.getX() >= 0 && pt.getX() < imageWidth && pt.getY() >= 0 && pt.getY() < imageHeight;
    }

    /**
     * Matrix calculation, determinating the ratio of the gps unit versus the pixel unit. This ratio
     * is stored in refPoints: latitude, longitude represents the first reference point and x and y
     * the ratio pixel unit / gps unit.
     */
    protected void calcRefPoint() {
        if (points == null || points.length < 2) {
            return;
        }
        refPoint = new PointGps();
        refPoint.setLatitude(points[0].getLatitude());
        refPoint.setLongitude(points[0].getLongitude());

        // Pixel offset of the second pin from the first, rotated into the north-aligned frame
        // before taking ratios.
        double x = points[1].getX() - points[0].getX();
        double y = points[1].getY() - points[0].getY();
        double[] northCoords = getXYBeforeRotation(x, y);

        double diffLat = points[1].getLatitude() - points[0].getLatitude();
        double diffLong = points[1].getLongitude() - points[0].getLongitude();

        // Two pins with the same longitude or latitude divide by zero, giving infinite or NaN
        // ratios.
        refPoint.setX(northCoords[0] / diffLong);
        refPoint.setY(northCoords[1] / diffLat);
    }

    /**
     * Inverse of getXYBeforeRotation, using the same angle.
     */
    protected double[] getXYAfterRotation(final double x, final double y) {
        final double xTrsf = cos * x + sin * y;
        final double yTrsf = -x * sin + cos * y;
        return new double[] { xTrsf, yTrsf };
    }

    protected double[] getXYBeforeRotation(final double x, final double y) {
        final double xTrsf = cos * x - sin * y;
        final double yTrsf = sin * x + cos * y;
        return new double[] { xTrsf, yTrsf };
    }

    /**
     * @return the actual width and height of the displayed image
     */
    public int[] getActualSize() {
        final double rw = imageRealWidth;
        final double rh = imageRealHeight;

        final double bw = imageWidth;
        final double bh = imageHeight;

        int w;
        int h;
        if (rw / rh > bw / bh) {
            w = imageWidth;
            h = (int) (bw * rh / rw);
        } else {
            h = imageHeight;
            w = (int) (bh * rw / rh);
        }
        return new int[] { w, h };
    }

    /*
     * GETTERS AND SETTERS
     */

    /**
     * Gets the image width.
     * 
     * @return the image width
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Sets the image width.
     * 
     * @param imageW the new image width
     */
    public void setImageWidth(final int imageW) {
        imageWidth = imageW;
    }

    /**
     * Gets the image height.
     * 
     * @return the image height
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Sets the image height.
     * 
     * @param imageH the new image height
     */
    public void setImageHeight(final int imageH) {
        imageHeight = imageH;
    }

    /**
     * Gets the real width.
     * 
     * @return the real width
     */
    public int getImageRealWidth() {
        return imageRealWidth;
    }

    /**
     * Sets the image real width.
     * 
     * @param imageW the new image real width
     */
    public void setImageRealWidth(final int imageW) {
        imageRealWidth = imageW;
    }

    /**
     * Gets the image real height.
     * 
     * @return the image real height
     */
    public int getImageRealHeight() {
        return imageRealHeight;
    }

    /**
     * Sets the image real height.
     * 
     * @param imageH the new image real height
     */
    public void setImageRealHeight(final int imageH) {
        imageRealHeight = imageH;
    }
}
