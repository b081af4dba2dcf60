package com.lanlatix.frame.locale.country

/**
 * RU2 and CNA are separate values alongside RU and CN.
 */
enum class Region(val region: String) {
    EG("EG"),  // Egypt
    IN("IN"),  // India
    TR("TR"),  // Turkey
    TH("TH"),  // Thailand
    RU("RU"),  // Russia
    RU2("RU2"),  // Russia
    CN("CN"),
    CNA("CNA"),; // China

    companion object
}
