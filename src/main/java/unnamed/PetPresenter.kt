package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.pet.PetBean
import org.json.JSONObject

/** Loads the pets (a page of all of them, or the user's own) and hands them to the attached page. */
class PetPresenter {
    private var listCallback: PetListCallback? = null
    private var listView: PetListView? = null

    fun attachView(callback: PetListCallback) = apply { listCallback = callback }
    fun attachView(view: PetListView) = apply { listView = view }

    /** A page of all pets. */
    fun loadPets(page: Int, size: Int) = request("pet/list", JSONObject().put("page", page).put("size", size),
        { listCallback?.accept(it) }) { listCallback?.onPetListLoaded(it) }

    /** The pets the user has turned on before. */
    fun loadPets() = request("pet/mine", JSONObject(), { listView?.onError(it) }) { listView?.onLoadSuccess(it) }

    private fun request(route: String, params: JSONObject, fail: (Int) -> Unit, done: (ArrayList<PetBean>) -> Unit) {
        ApiRequestSender().post(route, params, object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                val data = jsonObject?.optString(Strings.decrypt("SVZNUQ==")).orEmpty()
                done(GsonUtils.fromJson<ArrayList<PetBean>>(data, GsonUtils.getListType(PetBean::class.java)) ?: ArrayList())
            }

            override fun onFailure2(jsonObject: JSONObject?) = fail(jsonObject?.optInt("code", -1) ?: -1)
        })
    }

    companion object {
        /** Tells the server that the user turned [pet] on, so that it is among the user's pets. */
        fun markShown(pet: PetBean) = ApiRequestSender().post("pet/use", JSONObject().put("id", pet.id), object : NetRequest.NetRequestListener {
            override fun onSuccess(jsonObject: JSONObject?) {}
        })
    }
}
