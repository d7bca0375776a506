/*
 * Kotlin extension helpers for JSON work through one shared, lazily built Gson, for parsing a
 * JSONObject field named by a Strings.decode key, for giving every view in a ConstraintLayout
 * Group the same click listener, and for reading dimensions in pixels.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONObject
import unnamed.Strings

inline fun <reified T> JSONObject.parseList(): ArrayList<T> {
    // The list type comes from T's erased class, so T should be a plain, non-generic element
    // class.
    return GsonUtils.fromJson(optString(Strings.decode("")), GsonUtils.getListType(T::class.java)) as ArrayList<T>
}

fun Any.toJson(): String {
    return getGson().toJson(this)
}

fun Group.setGroupClickListener(listener: View.OnClickListener) {
    for (id in referencedIds) {
        // A Group stores only view ids, so each view is looked up from the root view.
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * Kotlin's lazy is synchronized by default, so all callers share one Gson created on first use.
 */
private val gsonLazy = lazy {
    GsonBuilder()
        .create()
}

fun getGson(): Gson {
    return gsonLazy.value
}

inline fun <reified T> String.fromJson(): T {
    // An anonymous TypeToken subclass keeps T's full generic type, such as List<Foo>, which a
    // plain Class would erase.
    val listType: Type = object : TypeToken<T>() {}.type
    return getGson().fromJson(this, listType)
}

fun Context.getDimenPx(id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

inline fun <reified T> JSONObject.parseValue(): T {
    return GsonUtils.fromJson(optString(Strings.decode("")), T::class.java)
}
