/*
 * Returns the first IslandPetEnum whose widgetCode equals code, or IslandPetEnum.Null when none
 * matches.
 */
package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

fun findByWidgetCode(code: String) =
    IslandPetEnum.values().find { it.widgetCode == code } ?: IslandPetEnum.Null
