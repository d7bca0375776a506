package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/** The island's page: its pet decorations loaded (or not), and a widget unlocked from a source. */
interface PetCallback {
    fun onPetsLoaded(data: ArrayList<IslandPetBean>)

    fun onDataLoadFailed()

    fun onStateChanged(state: Int)
}
