package com.dalritro.pipi.wallpaper.timing.operation

/** The scheduled content fetches: the id the alarm carries, its PendingIntent request code, and the time to the next fetch. */
enum class OperationType(val id: Int, val requestCode: Int, val interval: Long) {
    brandNewWallpapers(1, 3001, DAY),
    dailyRecommendation(2, 3002, DAY),
    timeWidgets(3, 3003, DAY),
    iconTimeWidgets(4, 3004, DAY)
}

private const val DAY = 24 * 60 * 60 * 1000L
