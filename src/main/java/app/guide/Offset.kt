/*
 * Mutable extra start and top shifts that RelativeGuide passes to adjustOffset and then adds to
 * the computed margins. Equality covers both fields.
 */
package app.guide

class Offset(
	var start: Int = 0,
	var top: Int = 0,
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Offset) return false
		if (start != other.start) return false
		if (top != other.top) return false
		return true
	}

	override fun hashCode(): Int {
		var result = start
		result = 31 * result + top
		return result
	}


	override fun toString(): String {
		return "Offset(start=$start, top=$top)"
	}
}
