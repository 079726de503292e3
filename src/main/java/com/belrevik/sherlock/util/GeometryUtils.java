package com.belrevik.sherlock.util;

import android.graphics.Point;
import android.graphics.PointF;

public final class GeometryUtils {
	private GeometryUtils() {
	}

	public static float distance(PointF a, PointF b) {
		return (float) Math.hypot(b.x - a.x, b.y - a.y);
	}

	public static PointF copyPoint(PointF p) {
		return new PointF(p.x, p.y);
	}

	public static PointF copyPoint(Point p) {
		return toPointF(p);
	}

	public static PointF toPointF(Point p) {
		return new PointF(p.x, p.y);
	}

	/**
	 * The point distance along the line from from to to; the caller snaps when it would pass to.
	 */
	public static PointF stepTowards(PointF from, PointF to, float distance) {
		float length = distance(from, to);
		if (length == 0) {
			return copyPoint(from);
		}
		return new PointF(from.x + (to.x - from.x) * distance / length, from.y + (to.y - from.y) * distance / length);
	}

	/**
	 * Moves current in place by the given fraction of the way to target.
	 */
	public static void moveTowards(PointF current, PointF target, float fraction) {
		current.x += (target.x - current.x) * fraction;
		current.y += (target.y - current.y) * fraction;
	}
}
