package com.dalritro.pipi.wallpaper.theme

import androidx.appcompat.app.AppCompatActivity

/**
 * 空壳 Activity
 */
class NullIcon4ThemeAct : AppCompatActivity() {

}
