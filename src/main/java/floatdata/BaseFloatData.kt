package floatdata

/**
 * The data a float view (BaseFloatView) is made from: FloatData under the name its views take.
 */
typealias BaseFloatData = FloatData
