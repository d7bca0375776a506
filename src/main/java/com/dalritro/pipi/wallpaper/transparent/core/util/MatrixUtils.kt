package com.dalritro.pipi.wallpaper.transparent.core.util

import android.opengl.Matrix

/** Matrices for drawing the camera picture over the whole surface. */
object MatrixUtils {

    fun getOriginalMatrix(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** Scales [matrix] so that an image of the given size fills the view, cropping what stands out. */
    fun adjustAspect(matrix: FloatArray, imageWidth: Int, imageHeight: Int, viewWidth: Int, viewHeight: Int) {
        Matrix.setIdentityM(matrix, 0)
        if (imageWidth <= 0 || imageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        val imageRatio = imageWidth.toFloat() / imageHeight
        val viewRatio = viewWidth.toFloat() / viewHeight
        if (imageRatio > viewRatio) Matrix.scaleM(matrix, 0, imageRatio / viewRatio, 1f, 1f)
        else Matrix.scaleM(matrix, 0, 1f, viewRatio / imageRatio, 1f)
    }

    fun rotate(matrix: FloatArray, angle: Float) = Matrix.rotateM(matrix, 0, angle, 0f, 0f, 1f)
}
