/*
 * Mutable holder for the four margins and a gravity that RelativeGuide computes for a hint view
 * and then adjusts before applying.
 */
package app.guide

class MarginInfo(
	var left: Int = 0,
	var top: Int = 0,
	var right: Int = 0,
	var bottom: Int = 0,
	var gravity: Int = 0,
) {

	/**
	 * Equality and the hash both use all five fields, gravity included.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MarginInfo) return false

		if (left != other.left) return false
		if (top != other.top) return false
		if (right != other.right) return false
		if (bottom != other.bottom) return false
		if (gravity != other.gravity) return false

		return true
	}

	override fun hashCode(): Int {
		var result = left
		result = 31 * result + top
		result = 31 * result + right
		result = 31 * result + bottom
		result = 31 * result + gravity
		return result
	}


	/**
	 * Gravity is left out here, so two instances that differ only in gravity print the same text.
	 */
	override fun toString(): String {
		return "MarginInfo{$left,$top,$right,$bottom}"
	}
}
