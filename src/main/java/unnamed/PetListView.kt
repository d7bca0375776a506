package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/** The page of the user's pets. */
interface PetListView {
    fun onLoadSuccess(wallpapers: ArrayList<PetBean>)

    fun onError(errorCode: Int)
}
