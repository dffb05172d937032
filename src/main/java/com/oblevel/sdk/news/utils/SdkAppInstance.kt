package com.oblevel.sdk.news.utils

/** The news kit's settings. */
object SdkAppInstance {
    /** The bottom offset of the draw widget's ads, in dp. */
    var bytedanceAdOffset: Int = 0
}
