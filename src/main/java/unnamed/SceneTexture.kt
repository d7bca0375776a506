package unnamed

import android.content.Context

/** The program the landing wallpaper's elements are drawn with: [TextureProgram2], fully opaque. */
class SceneTexture(context: Context) {
    val program = TextureProgram2(context)

    fun bind() = program.useProgram()

    fun setMatrix(matrix: FloatArray, textureId: Int) = program.setUniforms(matrix, 1f, textureId)
}
