/*
 * Picks a weather drawable for a skycon code by prefix and substring tests, and falls back to the
 * code itself when a description is empty.
 */
package unnamed

import com.dalritro.pipi.wallpaper.R

/** Weather icon and text for a skycon code (CLEAR_DAY, PARTLY_CLOUDY_NIGHT, LIGHT_RAIN, HEAVY_SNOW …). */
object SkyconIconMapper {
    fun getIconResource(skycon: String): Int = when {
        skycon.startsWith("CLEAR") -> R.drawable.ic_weather_clear
        // Order matters here: a code containing both RAIN and SNOW gets the rain icon.
        skycon.contains("RAIN") -> R.drawable.ic_weather_rain
        skycon.contains("SNOW") -> R.drawable.ic_weather_snow
        else -> R.drawable.ic_weather_cloudy
    }

    fun getDescription(skycon: String, description: String): String = description.ifEmpty { skycon }

    fun getComfortIcon(comfortLevel: String): Int = R.drawable.ic_weather_comfort
}
