/*
 * Ad kinds that AdTag.adType picks from a placement code's first digit.
 */
package com.dalritro.pipi.wallpaper.base.ad

enum class AdType {
    FULL, INSERT, MOTIVATIONAL, FLOW
}
