package com.opensource.svgaplayer;

/** Plain stand-in for SVGAPlayer's SVGAVideoEntity (library not served); the stand-in parser never makes one. */
public class SVGAVideoEntity {
}
