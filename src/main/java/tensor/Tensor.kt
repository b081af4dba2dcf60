package tensor

import kotlin.math.min

/**
 * Tensor always owns its data.
 */
class Tensor(
    shape: IntArray,
) {
    var shape = shape
        private set
    val rank: Int
        get() = shape.size
    var size = sizeOf(shape)
        private set
    var data = FloatArray(size)

    fun getDim(i: Int): Int = shape[i]

    fun reshape(newShape: IntArray) {
        shape = newShape
        val newSize = Tensor.sizeOf(newShape)
        val newArr = FloatArray(newSize)
        // Keeps the first min(old, new) elements in order: reshaping 2x3 to 4x2 copies six values
        // and zero-fills two; shrinking drops the tail.
        System.arraycopy(data, 0, newArr, 0, min(size, newSize))
        data = newArr
        size = newSize
    }

    companion object {
        // Number of elements: product of all dimensions; throws on an empty shape.
        private fun sizeOf(dims: IntArray) = dims.reduce(Int::times)
    }
}
