/*
 * A callback that receives a loaded pet list, in addition to the `LevelSink` members.
 */
package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean
import java.util.ArrayList

interface PetListCallback : LevelSink {

    fun onPetListLoaded(petList: ArrayList<PetBean>)
}
