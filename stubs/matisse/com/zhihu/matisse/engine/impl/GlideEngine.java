// Stand-in for com.zhihu.matisse (Matisse): written for this project from the app's callers; not the library's code.
package com.zhihu.matisse.engine.impl;

/**
 * The image engine the app hands to {@code imageEngine(...)}. This stand-in picks through the
 * system picker, which draws its own thumbnails, so the engine is only carried along.
 */
public class GlideEngine {
}
