package excelformat

import jxl.format.Colour

/** The workbook's cell colours: the title row's background, a light grey that keeps the black title text readable. */
object CellColour {
    val TITLE_BACKGROUND: Colour = Colour.GRAY_25
}
