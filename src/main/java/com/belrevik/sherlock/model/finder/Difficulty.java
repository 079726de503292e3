/*
 * Finder-scene presets looked up by name. Easy and medium differ only in radius (30 versus 90),
 * hard widens to 480 with radius 270, and all three share height 180 and tolerance 0.2. Each call
 * builds a new instance, so changing its public fields affects only that caller.
 */
package com.belrevik.sherlock.model.finder;

public class Difficulty {

	static Difficulty easy() {
		return new Difficulty(300, 180, 30, 0.2f);
	}

	public static Difficulty forName(String name) {
		Difficulty result = null;
		// Names match without regard to case; any other name, including an empty one, throws.
		if (name.equalsIgnoreCase("easy")) { result = easy(); }
		else if (name.equalsIgnoreCase("medium")) { result = medium(); }
		else if (name.equalsIgnoreCase("hard")) { result = hard(); }
		else {
			throw new RuntimeException("Unknown difficulty: " + name);
		}
		return result;
	}

	static Difficulty medium() {
		return new Difficulty(300, 180, 90, 0.2f);
	}

	static Difficulty hard() {
		return new Difficulty(480, 180, 270, 0.2f);
	}

	public float width;
	public float height;
	public float radius;
	public float tolerance;

	public Difficulty(float width, float height, float radius, float tolerance) {
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.tolerance = tolerance;
	}

}
