package com.dalritro.pipi.wallpaper.desktop.pet

/**
 * The pet decorations of the desktop island, matched to the server's widgets by widgetCode.
 * Only "no pet" is here: the first commit ships no pet Lottie assets.
 */
enum class IslandPetEnum(
    val petId: String,
    val widgetCode: String,
    val petIconId: Int,
    val lottieFileName: String,
    val lottieImageAssets: String
) {
    Null("", "", 0, "", "")
}
