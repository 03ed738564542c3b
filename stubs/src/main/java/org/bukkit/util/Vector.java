// Stand-in of the Bukkit API (see README).
package org.bukkit.util;

import java.util.Locale;

/**
 * add, subtract, multiply and normalize change this vector and return it.
 */
public class Vector {

	private double x;
	private double y;
	private double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v) {
		return add(v.clone().multiply(-1));
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector normalize() {
		return multiply(1 / length());
	}

	public double length() {
		return Math.sqrt(dot(this));
	}

	public double dot(Vector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	@Override
	public String toString() {
		// Bukkit prints the full values separated by commas, while this stub rounds to two
		// decimals and separates them with spaces.
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
	}
}
