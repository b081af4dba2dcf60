package com.opensource.svgaplayer.datasource

/**
 * Where an SVGA request's uri points: SvgaRequest resolves it once and SVGAManager picks the producer chain by it.
 */
enum class SourceUriType {
    SOURCE_TYPE_UNKNOWN,
    SOURCE_TYPE_NETWORK,
    SOURCE_TYPE_LOCAL_ASSET,
    SOURCE_TYPE_LOCAL_FILE
}
