/*
 * Shows the charging animation popup screen by inflating activity_charge_anim as its content view,
 * with no further logic of its own.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R

/**
 * @Description:充电动画弹窗
 */

class ChargeAnimActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_charge_anim)
    }


}
