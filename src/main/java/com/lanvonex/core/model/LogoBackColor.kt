package com.lanvonex.core.model

/** Background colour of a logo image; [color] is the path segment of the logo URL. */
enum class LogoBackColor(val color: String) {
    BLACK("black"),
    WHITE("white")
}
