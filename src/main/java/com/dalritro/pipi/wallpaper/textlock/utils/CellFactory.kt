/*
 * Holds the nine texts shown on a 3×3 grid of circles, saved as a JSON list in SPUtils under
 * textListKey, and builds the CircleTarget cells from them. textList is loaded once, on first
 * access. setText edits that same list in place and writes the whole list back, so later
 * createCells calls pick up the new text.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import unnamed.CircleTarget
import unnamed.StringDecoder

object CellFactory {
    private val textListKey = StringDecoder.decode("")

    val textList: List<String> by lazy {
        loadTexts()
    }

    private fun loadTexts(): List<String> {
        val spUtils = SPUtils.getInstance()
        val json = spUtils.getString(textListKey)
        // A missing entry and JSON that fails to parse both fall back to the nine default texts.
        return try {
            if (TextUtils.isEmpty(json)) {
                listOf(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                )
            } else {
                GsonUtils.fromJson<List<String>>(
                    json,
                    GsonUtils.getListType(String::class.java)
                )
            }
        } catch (e: Exception) {
            listOf(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
            )
        }
    }

    fun setText(index: Int, text: String) {
        // Indexes at or past the list size are ignored, and nothing is saved for them.
        if (index < textList.size) {
            (textList as MutableList)[index] =
                text
            saveTexts()
        }
    }

    /**
     * Returns an empty label for cells beyond the stored list, e.g. when the saved JSON held fewer
     * than nine entries.
     */
    private fun getText(index: Int): String =
        if (index < textList.size) textList[index] else ""

    private fun saveTexts() {
        val json = GsonUtils.toJson(textList)
        SPUtils.getInstance().put(textListKey, json)
    }

    fun createCells(
        width: Int,
        height: Int,
        pl: Int,
        pr: Int,
        pt: Int,
        pb: Int
    ): List<CircleTarget> {
        val list = mutableListOf<CircleTarget>()
        // Each padded axis is split into eight units; centers sit at units 1, 4 and 7 with a
        // radius of one unit. Width 800 with no padding gives cellW 100, centers at 100, 400 and
        // 700, and circles spanning 0–200, 300–500 and 600–800.
        val cellW = (width - pl - pr) / 8f; val cellH = (height - pt - pb) / 8f
        (0..8).forEach { i ->
            val col = i % 3; val row = i / 3
            list.add(
                CircleTarget(
                    id = i,
                    x = col,
                    y = row,
                    centerX = pl + (col * 3 + 1) * cellW,
                    centerY = pt + (row * 3 + 1) * cellH,
                    radius = cellW,
                    text = getText(i)
                )
            )
        }
        return list
    }
}
