/*
 * Gathers analytics events in one app-wide object: every sender method ends in emit, which writes
 * the event name and its properties to the debug log while consent holds. The builder methods and
 * the Event class turn named arguments into a JSONObject by one rule. Only non-null values are
 * kept, each under its parameter name as spelled. Builders report nothing themselves, so a caller
 * builds properties first and then hands them, or any other object, to a sender. Senders differ
 * only in which parameters they accept as fallbacks for the name and the properties. The consent
 * flag is the only mutable state, and it is read on each send.
 */
package unnamed

import android.content.Context
import android.util.Log

import org.json.JSONObject

/**
 * Event reporting facade. The builders put the fields they are given (by their parameter names) into an event
 * property object; the senders report an event name with such properties. The SensorsData SDK is not on the
 * class path, so events are reported to the log.
 */
object EventTracker3 {
    /**
     * Tag on every line this object writes, since emit is its only call into Log, so filtering
     * logcat on it shows the whole event stream.
     */
    private const val TAG = "EventTracker3"

    /**
     * Starts true, so events are logged from the first send until setAgreed(false) is called; this
     * object keeps the flag only in memory, so each new process starts at true.
     */
    private var agreed = true

    @JvmStatic
    val instance: EventTracker3
        get() = this

    /**
     * Ignores the context, null included, and returns the same object as instance.
     */
    @JvmStatic
    fun getInstance(context: Context?): EventTracker3 = this

    /** Privacy consent: once withdrawn, no event is reported. */
    fun setAgreed(agreed: Boolean) {
        // Only emit reads this flag; the builders still assemble their objects while consent is
        // withdrawn, and setting it back to true resumes logging with the next send.
        this.agreed = agreed
    }

    /**
     * Shared rule behind the builders: each pair becomes a key in a new JSONObject, and null
     * values are left out rather than stored as JSONObject.NULL. For example fields("a" to 1, "b"
     * to null, "c" to listOf(2, 3)) gives {"a":1,"c":[2,3]}.
     */
    private fun fields(vararg pairs: Pair<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((key, value) in pairs) {
            // wrap keeps strings, boxed primitives and JSON values, turns maps into JSONObject and
            // collections or arrays into JSONArray, gives the toString text for objects from java
            // packages and null for any other object. put with a null value removes the key, so
            // such an object silently disappears from the properties. A NaN or infinite number
            // makes put throw JSONException, which reaches the builder's caller.
            if (value != null) json.put(key, JSONObject.wrap(value))
        }
        // With every argument null this is an empty object, which a sender logs as {}.
        return json
    }

    /**
     * Joins name and properties with one space at debug level. A null name prints as the text
     * null, so emit(null, fields("success" to true)) logs null {"success":true}. Properties that
     * are not a JSONObject print through their own toString, without the null filtering the
     * builders apply.
     */
    private fun emit(eventName: String?, params: Any?) {
        if (agreed) Log.d(TAG, "$eventName $params")
    }

    @JvmStatic
    @JvmOverloads
    fun track(
        eventName: String? = null, params: Any? = null, parameters: Any? = null, eventMap: Any? = null,
        key: String? = null, pageId: String? = null, event: String? = null, customCode: String? = null,
        param: Any? = null
    ) = emit(eventName ?: key ?: pageId ?: event ?: customCode, params ?: parameters ?: eventMap ?: param)

    fun trackEvent(eventName: String? = null, params: Any? = null, action: String? = null, map: Any? = null) =
        emit(eventName ?: action, params ?: map)

    /**
     * Here event is the fallback for the properties, not for the name, so report(category = "pay",
     * event = m) sends "pay" with m.
     */
    fun report(eventName: String? = null, params: Any? = null, category: String? = null, event: Any? = null) =
        emit(eventName ?: category, params ?: event)

    /**
     * This and each two-argument sender below pass both values straight to emit with no fallback;
     * they differ only in their names.
     */
    fun logEvent(eventName: String?, params: Any?) = emit(eventName, params)

    fun reportEvent(eventName: String?, params: Any?) = emit(eventName, params)

    fun sendEvent(eventName: String?, params: Any?) = emit(eventName, params)

    fun send(eventName: String?, params: Any?) = emit(eventName, params)

    fun onEventSmart(eventName: String?, params: Any?) = emit(eventName, params)

    fun onStatisticEvent(eventName: String?, params: Any?) = emit(eventName, params)

    fun trackShadowsOperateEvent(eventName: String?, params: Any?) = emit(eventName, params)

    fun reportCommonEvent(eventName: String?, params: Any?) = emit(eventName, params)

    fun log(eventName: String?, params: Any?) = emit(eventName, params)

    fun log事件(eventName: String?, params: Any?) = emit(eventName, params)

    /**
     * Reported with a null name, so the line begins with null. extraInfo drops out when null,
     * while the other three are always present: trackPlugin(7, null, false, true) logs null
     * {"pluginId":7,"blocked":false,"success":true}.
     */
    @JvmStatic
    fun trackPlugin(pluginId: Int, extraInfo: String?, blocked: Boolean, success: Boolean) =
        emit(null, fields("pluginId" to pluginId, "extraInfo" to extraInfo, "blocked" to blocked, "success" to success))

    /**
     * config is wrapped like any builder value: a Map or collection is expanded into JSON, and an
     * object outside the java packages is dropped, leaving only ipInfo when that is set.
     */
    @JvmStatic
    fun trackConfig(config: Any?, ipInfo: String?) = emit(null, fields("config" to config, "ipInfo" to ipInfo))

    /**
     * success is a non-null Boolean and always appears; content is left out when null.
     */
    @JvmStatic
    fun trackPost(content: String?, success: Boolean) = emit(null, fields("content" to content, "success" to success))

    fun forwardResult(type: Int, positionId: Any?, sourceId: String?, adId: String?, message: String?) = emit(
        null, fields("type" to type, "positionId" to positionId, "sourceId" to sourceId, "adId" to adId, "message" to message)
    )

    /**
     * Shares its name with the sender above but only builds properties and reports nothing, so the
     * result must still go to a sender. A call naming screenId, actionId, actionName or pageName
     * can only resolve here, since the sender has none of those parameters.
     */
    fun track(
        screenId: Any? = null, actionId: Any? = null, actionName: Any? = null, pageId: Any? = null,
        pageName: Any? = null
    ): JSONObject = fields(
        "screenId" to screenId, "actionId" to actionId, "actionName" to actionName, "pageId" to pageId,
        "pageName" to pageName
    )

    fun buildParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null,
        p7: Any? = null, p8: Any? = null, p9: Any? = null, p10: Any? = null, p11: Any? = null, event: Any? = null,
        tab_name: Any? = null, action_type: Any? = null, wallpaper_group_id: Any? = null, group: Any? = null,
        position: Any? = null, actionType: Any? = null, contentId: Any? = null, action: Any? = null,
        pageName: Any? = null, modeName: Any? = null, elemName: Any? = null, eventName: Any? = null,
        execId: Any? = null, extra5: Any? = null, pass_through_data: Any? = null, order_id: Any? = null,
        channelName: Any? = null, execType: Any? = null, buttonName: Any? = null, wallpaperType: Any? = null,
        belongTab: Any? = null, pageId: Any? = null, eventType: Any? = null, zoneId: Any? = null,
        content: Any? = null, payMode: Any? = null, fromPage: Any? = null, value: Any? = null, ui: Any? = null,
        tag: Any? = null, se_obj: Any? = null, source: Any? = null, target: Any? = null, type: Any? = null,
        category: Any? = null, contentName: Any? = null, element: Any? = null, moduleName: Any? = null,
        pageSource: Any? = null, contentType: Any? = null, pageColumnPosition: Any? = null,
        currentWidgetCode: Any? = null, recordSource: Any? = null, widgetCode: Any? = null, unlockWay: Any? = null,
        trackSource: Any? = null, sourcePackageCode: Any? = null, unlockType: Any? = null, srcModule: Any? = null,
        widgetId: Any? = null, from: Any? = null, maxCanSelectPictureSize: Any? = null,
        selectPictureSize: Any? = null, borderStyle: Any? = null, frequency: Any? = null, widgetName: Any? = null,
        widgetType: Any? = null, eventAction: Any? = null, timeSet: Any? = null, days: Any? = null, who: Any? = null,
        wc: Any? = null, buyVip: Any? = null, actNow: Any? = null, albumMaxNum: Any? = null, albumNum: Any? = null,
        frameName: Any? = null, refreshInterval: Any? = null, activityName: Any? = null, page: Any? = null,
        module: Any? = null, state: Any? = null, code: Any? = null, extra: Any? = null, goodsName: Any? = null,
        subWidgetCode: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "p6" to p6, "p7" to p7, "p8" to p8, "p9" to p9,
        "p10" to p10, "p11" to p11, "event" to event, "tab_name" to tab_name, "action_type" to action_type,
        "wallpaper_group_id" to wallpaper_group_id, "group" to group, "position" to position,
        "actionType" to actionType, "contentId" to contentId, "action" to action, "pageName" to pageName,
        "modeName" to modeName, "elemName" to elemName, "eventName" to eventName, "execId" to execId,
        "extra5" to extra5, "pass_through_data" to pass_through_data, "order_id" to order_id,
        "channelName" to channelName, "execType" to execType, "buttonName" to buttonName,
        "wallpaperType" to wallpaperType, "belongTab" to belongTab, "pageId" to pageId, "eventType" to eventType,
        "zoneId" to zoneId, "content" to content, "payMode" to payMode, "fromPage" to fromPage, "value" to value,
        "ui" to ui, "tag" to tag, "se_obj" to se_obj, "source" to source, "target" to target, "type" to type,
        "category" to category, "contentName" to contentName, "element" to element, "moduleName" to moduleName,
        "pageSource" to pageSource, "contentType" to contentType, "pageColumnPosition" to pageColumnPosition,
        "currentWidgetCode" to currentWidgetCode, "recordSource" to recordSource, "widgetCode" to widgetCode,
        "unlockWay" to unlockWay, "trackSource" to trackSource, "sourcePackageCode" to sourcePackageCode,
        "unlockType" to unlockType, "srcModule" to srcModule, "widgetId" to widgetId, "from" to from,
        "maxCanSelectPictureSize" to maxCanSelectPictureSize, "selectPictureSize" to selectPictureSize,
        "borderStyle" to borderStyle, "frequency" to frequency, "widgetName" to widgetName,
        "widgetType" to widgetType, "eventAction" to eventAction, "timeSet" to timeSet, "days" to days, "who" to who,
        "wc" to wc, "buyVip" to buyVip, "actNow" to actNow, "albumMaxNum" to albumMaxNum, "albumNum" to albumNum,
        "frameName" to frameName, "refreshInterval" to refreshInterval, "activityName" to activityName,
        "page" to page, "module" to module, "state" to state, "code" to code, "extra" to extra,
        "goodsName" to goodsName, "subWidgetCode" to subWidgetCode
    )

    /**
     * Mixes spellings that stay separate keys: page_id and pageId, exec_id and execId, content_id
     * and contentId. For example buildEvent(page_id = "home", pageId = 2) gives
     * {"page_id":"home","pageId":2}.
     */
    fun buildEvent(
        page_id: Any? = null, ref_page_id: Any? = null, action_type: Any? = null, action_target_id: Any? = null,
        p5: Any? = null, p6: Any? = null, p7: Any? = null, p8: Any? = null, p9: Any? = null, p10: Any? = null,
        p11: Any? = null, p12: Any? = null, p13: Any? = null, p14: Any? = null, extra: Any? = null,
        action: Any? = null, subState: Any? = null, positionId: Any? = null, payType: Any? = null,
        pageSource: Any? = null, vipId: Any? = null, orderId: Any? = null, payWay: Any? = null,
        fromPage: Any? = null, pgName: Any? = null, elName: Any? = null, elTy: Any? = null, ctName: Any? = null,
        obScene: Any? = null, scName: Any? = null, pgInf: Any? = null, execId: Any? = null, ckName: Any? = null,
        module_name: Any? = null, business_name: Any? = null, button_name: Any? = null, content_name: Any? = null,
        item_content: Any? = null, exec_id: Any? = null, bean_type: Any? = null, elementName: Any? = null,
        elementTitle: Any? = null, behavior: Any? = null, elementParam: Any? = null, payScene: Any? = null,
        actionType: Any? = null, categoryName: Any? = null, contentId: Any? = null, sex: Any? = null,
        source: Any? = null, sourceIn: Any? = null, ctaIn: Any? = null, iconTypeIn: Any? = null,
        sceneIn: Any? = null, key8In: Any? = null, key7In: Any? = null, infoTagIn: Any? = null, key21In: Any? = null,
        prefix: Any? = null, from: Any? = null, event: Any? = null, page: Any? = null, type: Any? = null,
        status: Any? = null, widgetCode: Any? = null, partitions_Type: Any? = null, extra_key2: Any? = null,
        content_id: Any? = null, label_value: Any? = null, actionName: Any? = null, actionState: Any? = null,
        itemId: Any? = null, payInfo: Any? = null, chnid: Any? = null, adpos: Any? = null, clkId: Any? = null,
        operate: Any? = null, eventType: Any? = null, dtl: Any? = null, safeStyle: Any? = null,
        enterType: Any? = null, errorMsg: Any? = null, eventId: Any? = null, objectId: Any? = null,
        objectState: Any? = null, maxCount: Any? = null, progress: Any? = null, contentType: Any? = null,
        BtnType: Any? = null, BtnTxt: Any? = null, BtnPos: Any? = null, BtnName: Any? = null, TempId: Any? = null,
        musicSourceId: Any? = null, mediaType: Any? = null, entry: Any? = null, isSuccess: Any? = null,
        dataTag: Any? = null, themeBeanId: Any? = null, position: Any? = null, eventAreaName: Any? = null,
        execVipFeatures: Any? = null, execInfo: Any? = null, targetId: Any? = null, type2: Any? = null,
        id: Any? = null, pageSrc: Any? = null, state: Any? = null, pageId: Any? = null, pageName: Any? = null,
        placeId: Any? = null, placeName: Any? = null, eventName: Any? = null, module: Any? = null,
        galleryId: Any? = null, category: Any? = null, detail: Any? = null, weakAct: Any? = null,
        unlockChannel: Any? = null, widgetPageSource: Any? = null, oldWidgetCode: Any? = null, alpha: Any? = null,
        widgetPageWidgetCode: Any? = null, pageCode: Any? = null, phase: Any? = null, scene: Any? = null,
        searchSource: Any? = null, style: Any? = null, method: Any? = null, dialPage: Any? = null,
        specialEffect: Any? = null, sound: Any? = null, oneClickVibration: Any? = null, sourceSurfaces: Any? = null,
        widgetStyle: Any? = null, displayPosition: Any? = null, location: Any? = null, belongPage: Any? = null,
        region: Any? = null, unlockWay: Any? = null, pageMethod: Any? = null, appSID: Any? = null,
        appKey: Any? = null, eventKey: Any? = null, s2: Any? = null, s3: Any? = null, s4: Any? = null,
        s5: Any? = null, tabName: Any? = null, sessId: Any? = null, pageInfo: Any? = null, wallpaperId: Any? = null
    ): JSONObject = fields(
        "page_id" to page_id, "ref_page_id" to ref_page_id, "action_type" to action_type,
        "action_target_id" to action_target_id, "p5" to p5, "p6" to p6, "p7" to p7, "p8" to p8, "p9" to p9,
        "p10" to p10, "p11" to p11, "p12" to p12, "p13" to p13, "p14" to p14, "extra" to extra, "action" to action,
        "subState" to subState, "positionId" to positionId, "payType" to payType, "pageSource" to pageSource,
        "vipId" to vipId, "orderId" to orderId, "payWay" to payWay, "fromPage" to fromPage, "pgName" to pgName,
        "elName" to elName, "elTy" to elTy, "ctName" to ctName, "obScene" to obScene, "scName" to scName,
        "pgInf" to pgInf, "execId" to execId, "ckName" to ckName, "module_name" to module_name,
        "business_name" to business_name, "button_name" to button_name, "content_name" to content_name,
        "item_content" to item_content, "exec_id" to exec_id, "bean_type" to bean_type, "elementName" to elementName,
        "elementTitle" to elementTitle, "behavior" to behavior, "elementParam" to elementParam,
        "payScene" to payScene, "actionType" to actionType, "categoryName" to categoryName, "contentId" to contentId,
        "sex" to sex, "source" to source, "sourceIn" to sourceIn, "ctaIn" to ctaIn, "iconTypeIn" to iconTypeIn,
        "sceneIn" to sceneIn, "key8In" to key8In, "key7In" to key7In, "infoTagIn" to infoTagIn, "key21In" to key21In,
        "prefix" to prefix, "from" to from, "event" to event, "page" to page, "type" to type, "status" to status,
        "widgetCode" to widgetCode, "partitions_Type" to partitions_Type, "extra_key2" to extra_key2,
        "content_id" to content_id, "label_value" to label_value, "actionName" to actionName,
        "actionState" to actionState, "itemId" to itemId, "payInfo" to payInfo, "chnid" to chnid, "adpos" to adpos,
        "clkId" to clkId, "operate" to operate, "eventType" to eventType, "dtl" to dtl, "safeStyle" to safeStyle,
        "enterType" to enterType, "errorMsg" to errorMsg, "eventId" to eventId, "objectId" to objectId,
        "objectState" to objectState, "maxCount" to maxCount, "progress" to progress, "contentType" to contentType,
        "BtnType" to BtnType, "BtnTxt" to BtnTxt, "BtnPos" to BtnPos, "BtnName" to BtnName, "TempId" to TempId,
        "musicSourceId" to musicSourceId, "mediaType" to mediaType, "entry" to entry, "isSuccess" to isSuccess,
        "dataTag" to dataTag, "themeBeanId" to themeBeanId, "position" to position, "eventAreaName" to eventAreaName,
        "execVipFeatures" to execVipFeatures, "execInfo" to execInfo, "targetId" to targetId, "type2" to type2,
        "id" to id, "pageSrc" to pageSrc, "state" to state, "pageId" to pageId, "pageName" to pageName,
        "placeId" to placeId, "placeName" to placeName, "eventName" to eventName, "module" to module,
        "galleryId" to galleryId, "category" to category, "detail" to detail, "weakAct" to weakAct,
        "unlockChannel" to unlockChannel, "widgetPageSource" to widgetPageSource, "oldWidgetCode" to oldWidgetCode,
        "alpha" to alpha, "widgetPageWidgetCode" to widgetPageWidgetCode, "pageCode" to pageCode, "phase" to phase,
        "scene" to scene, "searchSource" to searchSource, "style" to style, "method" to method,
        "dialPage" to dialPage, "specialEffect" to specialEffect, "sound" to sound,
        "oneClickVibration" to oneClickVibration, "sourceSurfaces" to sourceSurfaces, "widgetStyle" to widgetStyle,
        "displayPosition" to displayPosition, "location" to location, "belongPage" to belongPage, "region" to region,
        "unlockWay" to unlockWay, "pageMethod" to pageMethod, "appSID" to appSID, "appKey" to appKey,
        "eventKey" to eventKey, "s2" to s2, "s3" to s3, "s4" to s4, "s5" to s5, "tabName" to tabName,
        "sessId" to sessId, "pageInfo" to pageInfo, "wallpaperId" to wallpaperId
    )

    /**
     * createEvent(p1 = "a", duration = 1500L) gives {"p1":"a","duration":1500}, with every other
     * key absent.
     */
    fun createEvent(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null,
        p7: Any? = null, p8: Any? = null, action: Any? = null, orientation: Any? = null, bizCategory: Any? = null,
        lishtName: Any? = null, paramsValue: Any? = null, contentId: Any? = null, entrance: Any? = null,
        pageInfo: Any? = null, state: Any? = null, source: Any? = null, eventState: Any? = null,
        wallpaperName: Any? = null, widgetCode: Any? = null, imgMaxCanSelectSizes: Any? = null,
        imgSelectSizes: Any? = null, borderType: Any? = null, requestCode: Any? = null, pageId: Any? = null,
        act: Any? = null, ext1: Any? = null, ext2: Any? = null, remark: Any? = null, widgetStyle: Any? = null,
        resId: Any? = null, cate: Any? = null, property: Any? = null, eScene: Any? = null, eContent: Any? = null,
        actionType: Any? = null, event: Any? = null, content: Any? = null, id: Any? = null, duration: Any? = null,
        genderFrom: Any? = null, sex: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "p6" to p6, "p7" to p7, "p8" to p8,
        "action" to action, "orientation" to orientation, "bizCategory" to bizCategory, "lishtName" to lishtName,
        "paramsValue" to paramsValue, "contentId" to contentId, "entrance" to entrance, "pageInfo" to pageInfo,
        "state" to state, "source" to source, "eventState" to eventState, "wallpaperName" to wallpaperName,
        "widgetCode" to widgetCode, "imgMaxCanSelectSizes" to imgMaxCanSelectSizes,
        "imgSelectSizes" to imgSelectSizes, "borderType" to borderType, "requestCode" to requestCode,
        "pageId" to pageId, "act" to act, "ext1" to ext1, "ext2" to ext2, "remark" to remark,
        "widgetStyle" to widgetStyle, "resId" to resId, "cate" to cate, "property" to property, "eScene" to eScene,
        "eContent" to eContent, "actionType" to actionType, "event" to event, "content" to content, "id" to id,
        "duration" to duration, "genderFrom" to genderFrom, "sex" to sex
    )

    /**
     * Builds a fresh object from its arguments alone; nothing is read from an existing event.
     * widget_type and widgetType are stored as two keys.
     */
    fun copy(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null,
        businessType: Any? = null, adPageName: Any? = null, actionName: Any? = null, adPosition: Any? = null,
        adAction: Any? = null, operationType: Any? = null, moduleName: Any? = null, pageInfo: Any? = null,
        operate: Any? = null, permission_result1: Any? = null, actionType: Any? = null, pageSource: Any? = null,
        wallpaperId: Any? = null, page: Any? = null, action: Any? = null, strParam1: Any? = null,
        strParam2: Any? = null, pos: Any? = null, age: Any? = null, currentWidgetCode: Any? = null,
        unlockWay: Any? = null, is_find: Any? = null, page_type: Any? = null, page_name: Any? = null,
        application_use_ids: Any? = null, application_suggest_ids: Any? = null, application_custom_ids: Any? = null,
        widget_type: Any? = null, project: Any? = null, path: Any? = null, defaultApp: Any? = null,
        showedApp: Any? = null, setApp: Any? = null, widgetType: Any? = null, radius: Any? = null,
        columns: Any? = null, eventValue6: Any? = null, eventValue7: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "businessType" to businessType,
        "adPageName" to adPageName, "actionName" to actionName, "adPosition" to adPosition, "adAction" to adAction,
        "operationType" to operationType, "moduleName" to moduleName, "pageInfo" to pageInfo, "operate" to operate,
        "permission_result1" to permission_result1, "actionType" to actionType, "pageSource" to pageSource,
        "wallpaperId" to wallpaperId, "page" to page, "action" to action, "strParam1" to strParam1,
        "strParam2" to strParam2, "pos" to pos, "age" to age, "currentWidgetCode" to currentWidgetCode,
        "unlockWay" to unlockWay, "is_find" to is_find, "page_type" to page_type, "page_name" to page_name,
        "application_use_ids" to application_use_ids, "application_suggest_ids" to application_suggest_ids,
        "application_custom_ids" to application_custom_ids, "widget_type" to widget_type, "project" to project,
        "path" to path, "defaultApp" to defaultApp, "showedApp" to showedApp, "setApp" to setApp,
        "widgetType" to widgetType, "radius" to radius, "columns" to columns, "eventValue6" to eventValue6,
        "eventValue7" to eventValue7
    )

    /**
     * newEvent() with no arguments gives an empty object.
     */
    fun newEvent(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null,
        contentType: Any? = null, tabName: Any? = null, wallpaperCategory: Any? = null, wallpaperId: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "contentType" to contentType,
        "tabName" to tabName, "wallpaperCategory" to wallpaperCategory, "wallpaperId" to wallpaperId
    )

    /**
     * Kotlin accepts a parameter named to because to is an infix function, not a keyword;
     * buildEventParams(to = "vip") gives {"to":"vip"}.
     */
    fun buildEventParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null,
        p7: Any? = null, activity_enter: Any? = null, order_id: Any? = null, object_state: Any? = null,
        fromType: Any? = null, state: Any? = null, eventAction: Any? = null, to: Any? = null,
        widgetCode: Any? = null, action: Any? = null, page: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "p6" to p6, "p7" to p7,
        "activity_enter" to activity_enter, "order_id" to order_id, "object_state" to object_state,
        "fromType" to fromType, "state" to state, "eventAction" to eventAction, "to" to to,
        "widgetCode" to widgetCode, "action" to action, "page" to page
    )

    /**
     * A numeric value keeps its type: duration = 3 logs as 3, while duration = "3" logs as "3" in
     * quotes.
     */
    fun createParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null,
        p7: Any? = null, p8: Any? = null, p9: Any? = null, wallpaperId: Any? = null, duration: Any? = null,
        fromPage: Any? = null, clickedGoods: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "p6" to p6, "p7" to p7, "p8" to p8, "p9" to p9,
        "wallpaperId" to wallpaperId, "duration" to duration, "fromPage" to fromPage, "clickedGoods" to clickedGoods
    )

    /**
     * Maps and lists nest as JSON, for example info = mapOf("k" to 1) gives {"info":{"k":1}}.
     */
    fun buildPayload(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, themeId: Any? = null,
        sex: Any? = null, info: Any? = null, flag: Any? = null, inspiration: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "themeId" to themeId, "sex" to sex,
        "info" to info, "flag" to flag, "inspiration" to inspiration
    )

    /**
     * A NaN or infinite Double passed as value makes this call throw JSONException from inside
     * fields.
     */
    fun createEventParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, dataPoint: Any? = null,
        stageIndex: Any? = null, location: Any? = null, pkg: Any? = null, value: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "dataPoint" to dataPoint, "stageIndex" to stageIndex,
        "location" to location, "pkg" to pkg, "value" to value
    )

    /**
     * Keys keep their snake_case spelling, so from_page_id here and fromPage in other builders
     * never merge.
     */
    fun buildExtra(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, from_page_id: Any? = null,
        product_name: Any? = null, payment_mode: Any? = null, vip_source: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "from_page_id" to from_page_id,
        "product_name" to product_name, "payment_mode" to payment_mode, "vip_source" to vip_source
    )

    /**
     * Builds its own object; this object never combines the results of different builders.
     */
    fun buildProperties(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, action: Any? = null,
        activityType: Any? = null, actionName: Any? = null, elementName: Any? = null, goodsName: Any? = null,
        execId: Any? = null, payType: Any? = null, payScene: Any? = null, fromPage: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "action" to action, "activityType" to activityType,
        "actionName" to actionName, "elementName" to elementName, "goodsName" to goodsName, "execId" to execId,
        "payType" to payType, "payScene" to payScene, "fromPage" to fromPage
    )

    /**
     * createEventInfo(pageId = 5) gives {"pageId":5}; p1 to p4 left null are absent, not null in
     * the output.
     */
    fun createEventInfo(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, pageId: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "pageId" to pageId
    )

    /**
     * wallPaperId keeps its capital P, so it is a different key from the wallpaperId of other
     * builders.
     */
    fun createEventData(
        pageName: Any? = null, actionName: Any? = null, buttonName: Any? = null, elementTag: Any? = null,
        wallPaperId: Any? = null, setFrom: Any? = null, sceneCode: Any? = null
    ): JSONObject = fields(
        "pageName" to pageName, "actionName" to actionName, "buttonName" to buttonName, "elementTag" to elementTag,
        "wallPaperId" to wallPaperId, "setFrom" to setFrom, "sceneCode" to sceneCode
    )

    /**
     * pthis and shareChannle are stored exactly as spelled, so readers must use the same spelling.
     */
    fun buildEventData(
        pthis: Any? = null, event: Any? = null, targetPage: Any? = null, shareChannle: Any? = null,
        videoId: Any? = null, imageAssetsCategoryName: Any? = null, wallpaperCategoryName: Any? = null,
        behaviorSubEvent: Any? = null, imageAssetClickId: Any? = null
    ): JSONObject = fields(
        "pthis" to pthis, "event" to event, "targetPage" to targetPage, "shareChannle" to shareChannle,
        "videoId" to videoId, "imageAssetsCategoryName" to imageAssetsCategoryName,
        "wallpaperCategoryName" to wallpaperCategoryName, "behaviorSubEvent" to behaviorSubEvent,
        "imageAssetClickId" to imageAssetClickId
    )

    /**
     * createTrackParams("a", null, "c") gives {"p1":"a","p3":"c"}, so a positional gap shows as a
     * missing key.
     */
    fun createTrackParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4
    )

    /**
     * Passed positionally, actionType and content are the fifth and sixth arguments.
     */
    fun properties(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, actionType: Any? = null,
        content: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "actionType" to actionType, "content" to content
    )

    /**
     * Maps and lists given as detail or widgetType nest as JSON; other objects outside the java
     * packages are dropped.
     */
    fun create(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null,
        source: Any? = null, typeInFolder: Any? = null, widgetType: Any? = null, detail: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "p6" to p6, "source" to source,
        "typeInFolder" to typeInFolder, "widgetType" to widgetType, "detail" to detail
    )

    fun buildContentParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4
    )

    fun buildTrackParams(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5
    )

    /**
     * build() gives an empty object, which a sender logs as {}.
     */
    fun build(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, p5: Any? = null, p6: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5, "p6" to p6
    )

    /**
     * eventName here becomes a property, not the reported name, and a Map eventMap nests:
     * buildShowParam(eventName = "show", eventMap = mapOf("id" to 1)) gives
     * {"eventName":"show","eventMap":{"id":1}}.
     */
    fun buildShowParam(
        eventName: Any? = null, eventMap: Any? = null, eventValue: Any? = null, eventCode: Any? = null
    ): JSONObject = fields(
        "eventName" to eventName, "eventMap" to eventMap, "eventValue" to eventValue, "eventCode" to eventCode
    )

    /**
     * obj and obj2, objDetail and extra are separate keys.
     */
    fun buildTrackInfo(
        scene: Any? = null, slog: Any? = null, action: Any? = null, label: Any? = null, category: Any? = null,
        obj2: Any? = null, obj: Any? = null, objDetail: Any? = null, extra: Any? = null
    ): JSONObject = fields(
        "scene" to scene, "slog" to slog, "action" to action, "label" to label, "category" to category,
        "obj2" to obj2, "obj" to obj, "objDetail" to objDetail, "extra" to extra
    )

    fun buildEvent2(
        p1: Any? = null, p2: Any? = null, actionType: Any? = null, content: Any? = null
    ): JSONObject = fields(
        "p1" to p1, "p2" to p2, "actionType" to actionType, "content" to content
    )

    /**
     * The result is itself a JSONObject, so Event(p1 = "a") can be passed straight to a sender as
     * its properties. The constructor arguments survive only as keys in the JSON, not as members,
     * and Java callers must pass all ten.
     */
    class Event(
        p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null, type: Any? = null, execId: Any? = null,
        setScene: Any? = null, pageName: Any? = null, category: Any? = null, sex: Any? = null
    ) : JSONObject() {
        init {
            // Repeats the rule of fields on this object, after JSONObject's own constructor has
            // made the empty map: null arguments are skipped, others are wrapped, and values wrap
            // cannot convert are removed again by put.
            for ((key, value) in listOf(
                "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "type" to type, "execId" to execId,
                "setScene" to setScene, "pageName" to pageName, "category" to category, "sex" to sex
            )) if (value != null) put(key, JSONObject.wrap(value))
        }
    }
}
