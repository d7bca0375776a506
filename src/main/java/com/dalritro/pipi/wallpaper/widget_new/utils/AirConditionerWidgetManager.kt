/*
 * Keeps the air conditioner widget state as JSON in the default SPUtils preferences and posts
 * every saved state on the default EventBus. Each public action loads the stored state and passes
 * it to its matching with… function, which returns a changed copy or null. Only a non-null copy is
 * saved, and saving both writes the JSON and posts the event. The with… functions do not touch
 * storage and refuse every change except power while the power flag is off.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import unnamed.Strings

/**
 * 空调插件状态管理器
 * 负责管理空调插件的状态，包括温度、模式、风速等
 */
class AirConditionerWidgetManager private constructor() {
    companion object {
        /**
         * Mode flips between 1 and this value; any stored mode other than 1 becomes 1 on the next
         * toggle.
         */
        const val MODE_HEAT = 2
        /**
         * Wind speed cycles through 1, 2 and 3 and then returns to 1.
         */
        const val MIN_WIND_SPEED = 1
        const val MAX_WIND_SPEED = 3
        const val WIND_DIRECTION_FIXED = 1
        const val WIND_DIRECTION_SWING = 2
        
        /**
         * Preferences key that both saveState and loadState use, so the stored state lives under
         * this single entry.
         */
        private val STATE_KEY = Strings.decrypt("")
        
        // 使用线程安全的单例模式
        val instance: AirConditionerWidgetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AirConditionerWidgetManager()
        }
    }

    /**
     * 增加温度，并发送通知
     */
    fun increaseTemperature() {
        val currentState = loadState()
        // A null copy means the change was refused, so nothing is written and no event is posted.
        val updatedState = withIncreasedTemperature(currentState) ?: return
        saveState(updatedState)
    }

    fun withIncreasedTemperature(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) {
            return null
        }
        // The upper limit is 30: for example, 29 becomes 30, and a state already at 30 returns
        // null.
        if (state.temperature >= 30) {
            return null
        }
        return state.copy(temperature = state.temperature + 1)
    }

    /**
     * 减小温度，并发送通知
     */
    fun decreaseTemperature() {
        val currentState = loadState()
        val updatedState = withDecreasedTemperature(currentState) ?: return
        saveState(updatedState)
    }

    fun withDecreasedTemperature(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) {
            return null
        }
        // The lower limit is 16: for example, 17 becomes 16, and a state already at 16 returns
        // null.
        if (state.temperature <= 16) {
            return null
        }
        return state.copy(temperature = state.temperature - 1)
    }

    /**
     * 切换模式，并发送通知
     */
    fun toggleMode() {
        val currentState = loadState()
        val updatedState = withToggledMode(currentState) ?: return
        saveState(updatedState)
    }

    fun withToggledMode(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) {
            return null
        }
        return state.copy(mode = if (state.mode == 1) MODE_HEAT else 1)
    }

    /**
     * 切换风向，并发送通知
     */
    fun toggleWindDirection() {
        val currentState = loadState()
        val updatedState = withToggledWindDirection(currentState) ?: return
        saveState(updatedState)
    }

    fun withToggledWindDirection(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) {
            return null
        }
        // Direction flips between 1 and 0; any stored value other than 1 becomes 1.
        return state.copy(windDirection = if (state.windDirection == 1) 0 else 1)
    }

    /**
     * 循环切换风速，并发送通知
     */
    fun cycleWindSpeed() {
        val currentState = loadState()
        val updatedState = withCycledWindSpeed(currentState) ?: return
        saveState(updatedState)
    }

    fun withCycledWindSpeed(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) {
            return null
        }
        // For example, speed 3 wraps to 1 and speed 1 becomes 2.
        return state.copy(windSpeed = if (state.windSpeed == MAX_WIND_SPEED) MIN_WIND_SPEED else state.windSpeed + 1)
    }

    /**
     * 切换空调电源，并发送通知
     */
    fun togglePower() {
        val currentState = loadState()
        // Power changes even while the unit is off, and withToggledPower never returns null, so
        // every call saves and notifies.
        saveState(withToggledPower(currentState))
    }

    fun withToggledPower(state: AirConditionerWidgetState): AirConditionerWidgetState {
        return state.copy(state = !state.state)
    }

    /**
     * 保存状态到SharedPreferences
     */
    private fun saveState(state: AirConditionerWidgetState) {
        val stateJson = GsonUtils.toJson(state)
        // The JSON is stored before the event goes out, so the posted object and the stored entry
        // describe the same state.
        SPUtils.getInstance().put(STATE_KEY, stateJson)
        // 发送EventBus通知
        notifyStateChanged(state)
    }
    
    /**
     * 通过EventBus发送状态变化通知
     */
    private fun notifyStateChanged(state: AirConditionerWidgetState) {
        // The state object itself is the event, so subscribers receive it by its type.
        EventBus.getDefault().post(state)
    }

    /**
     * 从SharedPreferences读取状态
     */
    fun loadState(): AirConditionerWidgetState {
        val stateJson = SPUtils.getInstance().getString(STATE_KEY, "")
        // A missing entry comes back as the empty default, and then a default-constructed state is
        // used instead of parsing.
        return if (stateJson.isEmpty()) {
            AirConditionerWidgetState()
        } else {
            GsonUtils.fromJson(stateJson, AirConditionerWidgetState::class.java)
        }
    }
}
