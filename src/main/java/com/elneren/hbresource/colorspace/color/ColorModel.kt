package com.elneren.hbresource.colorspace.color

/** A colour in some colour space (SRGBColor is the sRGB one). */
interface ColorModel
