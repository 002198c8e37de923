/*
 * Finds the point of a segment nearest to a coordinate by projecting all three into
 * MercatorProjection pixel space. It clamps the projection parameter to the segment and converts
 * the result back to latitude and longitude.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

final class SegmentSnapper
{
    public static LatLng closestPointOnSegment(LatLng point, LatLng segment0, LatLng segment1)
    {
        MercatorProjection projection = new MercatorProjection();
        PointXY pointPixels = projection.toPoint(point);
        PointXY segment0Pixels = projection.toPoint(segment0);
        PointXY segment1Pixels = projection.toPoint(segment1);

        PointXY lineVector = new PointXY(segment1Pixels.x - segment0Pixels.x,
                segment1Pixels.y - segment0Pixels.y);

        // Check if the segment is just a point
        if (lineVector.x == 0 && lineVector.y == 0)
        {
            return segment0;
        }

        // Compute the projection of "point - segment0" onto the segment vector
        double t = (pointPixels.x * lineVector.x +
                pointPixels.y * lineVector.y -
                segment0Pixels.x * lineVector.x -
                segment0Pixels.y * lineVector.y) /
                (lineVector.x * lineVector.x +
                lineVector.y * lineVector.y);

        // Clamping keeps the result on the segment: with ends (0,0) and (10,0), point (5,3) gives
        // t 0.5 and (5,0), while point (15,3) gives t 1.5, clamped to 1 and end (10,0).
        if (t < 0) {
            t = 0;
        }
        else if (t > 1) {
            t = 1;
        }

        PointXY pointClosest = new PointXY(segment0Pixels.x + t * lineVector.x,
                segment0Pixels.y + t * lineVector.y);

        // This is the inverse Mercator step: a scaled x or y of 0.5 gives longitude 0 or latitude
        // 0.
        return new LatLng(90.0 - Math.toDegrees(2.0 * Math.atan(Math.exp(-2.0 * Math.PI * (0.5 - pointClosest.y * projection.inverseWorldSize)))),
                360.0 * (pointClosest.x * projection.inverseWorldSize - 0.5));
    }
}
