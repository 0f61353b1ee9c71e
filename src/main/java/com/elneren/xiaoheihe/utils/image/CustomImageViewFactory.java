package com.elneren.xiaoheihe.utils.image;

import com.github.piasy.biv.view.ImageViewFactory;

/** The views that the full-screen image pages show their pictures in (BigImageViewer's own). */
public class CustomImageViewFactory extends ImageViewFactory {
}
