/*
 * Runs the desktop island settings screen: a pet picker, three sliders that move and scale a live
 * preview, three feature switches, and buttons to add, repair or close the island. initViews
 * builds the pet picker and copies stored settings into the controls. loadData shows progress and
 * asks the presenter for pets, and onPetsLoaded preselects one by widgetType. Each pet selection
 * recomputes statusText, widgetCode and vipHint, which every tracking call and dialog then reads.
 * When onStateChanged gets source 3, the controls and preview geometry are saved through
 * DesktopIslandManager, a permission dialog opens the island, and a success dialog may load an ad
 * when it closes.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandRepairDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandMainPet
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AdController2
import unnamed.AdContainer
import unnamed.AppUserManager
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.PetCallback
import unnamed.Strings
import unnamed.WidgetCategoryPresenter

class DesktopIslandMainActivity : BaseWidgetActivity(), PetCallback {

  companion object {
    /**
     * Starts the screen in the caller's task; unlike launchNewTask it adds no
     * FLAG_ACTIVITY_NEW_TASK, so the context must be able to start activities without it.
     */
    fun launch(context: Context) {
      context.startActivity(Intent(context, DesktopIslandMainActivity::class.java).apply {
        putExtra(Strings.decode(""), Strings.decode(""))
      })
    }

    fun launchWithExtra(context: Context, text: String) {
      context.startActivity(Intent(context, DesktopIslandMainActivity::class.java).apply {
        putExtra(Strings.decode(""), text)
        putExtra(Strings.decode(""), Strings.decode(""))
      })
    }

    /**
     * Like launchWithExtra, but also passes the from value as its own extra.
     */
    fun launchWithExtras(context: Context, text: String, from: String) {
      context.startActivity(Intent(context, DesktopIslandMainActivity::class.java).apply {
        putExtra(Strings.decode(""), from)
        putExtra(Strings.decode(""), text)
        putExtra(Strings.decode(""), Strings.decode(""))
      })
    }

    /** 以新任务栈打开（可用于非 Activity Context） */
    fun launchNewTask(context: Context, text: String) {
      context.startActivity(Intent(context, DesktopIslandMainActivity::class.java).apply {
        putExtra(Strings.decode(""), text)
        putExtra(Strings.decode(""), Strings.decode(""))
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      })
    }
  }

// ── 预览缩放比例 ──
  var islandScale = 1.0f

  /**
   * Assigned in initViews; onNewIntent checks isInitialized because reading an unassigned lateinit
   * would throw.
   */
  private lateinit var pet: IslandMainPet
// ── MVP ──
  private val presenter by lazy {
    // Built on first use (loadData or a click) and registers this activity as its pet callback.
    WidgetCategoryPresenter().apply { setPetCallback(this@DesktopIslandMainActivity) }
  }

  /**
   * statusText, widgetCode and vipHint are filled only by computeWidgetState and keep their
   * initial empty values until a pet is selected; sendTrack and all three dialogs read them.
   */
  private var statusText = ""  // 组件状态
  private var widgetCode = ""
  private var vipHint = ""  // VIP文案

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // A null intent leaves the screen as it is; otherwise the picker is reset, the controls are
    // re-synced from storage and the pets are fetched again.
    intent?:return
    if (::pet.isInitialized) {
      pet.reset()
    }
    syncSwitches()
    loadData()
  }

  private fun syncSwitches() {
    val m = DesktopIslandManager
    // Each control is read back exactly as onStateChanged saves it: the size slider pairs with
    // offset, the margins slider with alpha and the top slider with scale, so both sides must
    // change together.
    findViewById<CheckBox>(R.id.islandWxSwitch).isChecked = m.isGuideShown()
    findViewById<CheckBox>(R.id.islandMusicSwitch).isChecked = m.isIslandVisible()
    findViewById<CheckBox>(R.id.islandChargeSwitch).isChecked = m.isChargeEnabled()
    findViewById<DragProgressBar>(R.id.islandSizeProgress).progress = m.getOffset()
    findViewById<DragProgressBar>(R.id.islandMarginsProgress).progress = m.getAlpha()
    findViewById<DragProgressBar>(R.id.islandTopProgress).progress = m.getScale()
    refreshCloseButton()
  }

  /**
   * 上报埋点事件，附带当前组件状态
   */
  private fun sendTrack(event: String, page: String = Strings.decode(""), type: String = "", source: String = Strings.decode("")) {
    // page and source take defaults, and every event carries vipHint as status, statusText as
    // extra and widgetCode, so what is sent depends on whether computeWidgetState has run yet.
    EventTracker3.report(
      Strings.decode(""), EventTracker3.buildEvent(
        prefix = Strings.decode(""),
        from = source, event = event, page = page, type = type,
        status = vipHint,
        extra = statusText,
        widgetCode = widgetCode
      )
    )
  }

  /**
   * 根据当前选中的宠物计算组件状态、组件编码和 VIP 文案
   */
  private fun computeWidgetState() {
    // With no selected pet or no widget info, the code becomes empty and the VIP level falls back
    // to 2.
    val bean = pet.selectedPet
    val wc = bean?.widgetInfoBean?.widgetCode ?: ""
    statusText = when {
      // The first matching title wins; in this case the text names widgetType when the selected
      // code differs from it, and subtitle otherwise.
      title == Strings.decode("") -> {
        if (wc != widgetType) Strings.decode("") + widgetType
        else Strings.decode("") + subtitle
      }

      title == Strings.decode("") -> Strings.decode("")

      title == Strings.decode("") -> Strings.decode("")

      title == Strings.decode("") -> Strings.decode("")

      else -> ""
    }
    widgetCode = wc

    val lvl = bean?.widgetInfoBean?.vipStatus ?: 2
    // A user with any VIP, or level 2, gets the first text; level 0 is split further on
    // NewAppWidgetManager.isAvailable(); level 1 has its own text; any other level gives an empty
    // hint.
    vipHint = when {
      AppUserManager.hasAnyVip() || lvl == 2 -> Strings.decode("")
      lvl == 0 -> if (NewAppWidgetManager.isAvailable()) Strings.decode("") else Strings.decode("")
      lvl == 1 -> Strings.decode("")
      else -> ""
    }
  }

  /**
   * 更新添加组件按钮的状态
   */
  private fun updateIslandWidget(bean: WidgetInfoBean?) {
    // Without widget info the VIP icon is hidden; otherwise the base class picks the icon for this
    // button.
    if (bean == null) {
      findViewById<AddWidgetButton>(R.id.abIsland).setIconVisible(View.GONE)
      return
    }
    val button = findViewById<AddWidgetButton>(R.id.abIsland)
    super.updateVipIcon(bean, button)
  }

  private fun refreshCloseButton() {
    // The close button shows only while the island is enabled, so this runs again after syncing,
    // closing and opening.
    val enabled = DesktopIslandManager.isIslandEnabled()
    findViewById<TextView>(R.id.tvCloseIsland).visibility = if (enabled) View.VISIBLE else View.GONE
  }

  override fun initViews() {
    pet = IslandMainPet(this, findViewById<View>(R.id.petLayout))
    syncSwitches()
  }

  override fun onDataLoadFailed() {
    AppUserManager.dismissProgress(this)
  }

  override fun onPetsLoaded(data: ArrayList<IslandPetBean>) {
    AppUserManager.dismissProgress(this)

    // widgetType decides which pet is preselected; getDefaultWidgetType supplies the code last
    // stored by saveLastText when the island was opened.
    pet.updatePetsByWidgetCode(data, widgetType)

    sendTrack("", Strings.decode(""))
  }

  override fun loadData() {
    super.loadData()
    // The progress shown here is dismissed by onPetsLoaded or onDataLoadFailed.
    AppUserManager.showProgress(activity = this)
    presenter.fetchPetWidgets()
  }

  override fun getDefaultWidgetType(): String = DesktopIslandManager.getLastText()


  override fun initEvent() {
    findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }

    // ── 功能区显示开关 ──
    findViewById<CheckBox>(R.id.islandFunctionHide).setOnCheckedChangeListener { _, b ->
      if (b) {
        // Checked shows the function area; unchecked sets it to GONE, so it also leaves the
        // layout.
        findViewById<ConstraintLayout>(R.id.functionViewLayout).visibility = View.VISIBLE
      } else {
        findViewById<ConstraintLayout>(R.id.functionViewLayout).visibility = View.GONE
      }
    }

    // ── 灵动岛大小 slider ──
    findViewById<DragProgressBar>(R.id.islandSizeProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
      override fun onProgressChanged(scale: Int) {
        // Tracking is debounced per slider view to once per 1000 ms and happens only with a
        // selected pet, while the preview below updates on every callback.
        if (DebouncingUtils.isValid(findViewById(R.id.islandSizeProgress), 1000)) {
          if (pet.selectedPet != null) {
            sendTrack(Strings.decode(""), type = Strings.decode(""))
          }
        }
        val v = scale - 50
        // Progress is centred at 50 and mapped linearly: progress 0 gives v = -50 and scale 0.4,
        // 50 gives 1.0, 100 gives v = 50, 50 / 100 × 1.2 + 1 = 1.6.
        islandScale = v / 100f * 1.2f + 1f
        findViewById<android.view.View>(R.id.islandPreview).apply {
          this.scaleX = islandScale
          this.scaleY = islandScale
        }
      }
    })

    // ── 灵动岛左右偏移 slider ──
    findViewById<DragProgressBar>(R.id.islandMarginsProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
      override fun onProgressChanged(scale: Int) {
        if (DebouncingUtils.isValid(findViewById(R.id.islandMarginsProgress), 1000)) {
          if (pet.selectedPet != null) {
            sendTrack(Strings.decode(""), type = Strings.decode(""))
          }
        }
        val v = scale - 50
        // Horizontal travel is the screen width less 142 dp; on a 1080 px screen at density 3 that
        // is 654 px, so progress 90 (v = 40) puts x at 327 px and progress 50 at 0.
        val enableSlide = ScreenUtils.getScreenWidth().toFloat() - ConvertUtils.dp2px(142f)
        findViewById<android.view.View>(R.id.islandPreview).x = v / 80f * enableSlide
      }
    })

    // ── 灵动岛上下偏移 slider ──
    findViewById<DragProgressBar>(R.id.islandTopProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
      override fun onProgressChanged(scale: Int) {
        if (DebouncingUtils.isValid(findViewById(R.id.islandTopProgress), 1000)) {
          if (pet.selectedPet != null) {
            sendTrack(Strings.decode(""), type = Strings.decode(""))
          }
        }
        val v = scale - 50
        // The vertical offset scales 200 dp the same way: at density 3 that is 600 px, so progress
        // 90 gives y = 300 and progress 10 gives y = -300.
        findViewById<android.view.View>(R.id.islandPreview).y = v / 80f * ConvertUtils.dp2px(200f)
      }
    })

    // ── 添加组件按钮 ──
    findViewById<AddWidgetButton>(R.id.abIsland).setOnClickListener {
      // Nothing happens without a selected pet; the presenter gets the pet's widget info and from
      // = 3, the same value onStateChanged handles.
      val bean = pet.selectedPet ?: return@setOnClickListener
      sendTrack(Strings.decode(""))
      presenter.handleWidgetClick(this, widget = bean.widgetInfoBean, from = 3)
    }

    findViewById<TextView>(R.id.goRepair).setOnClickListener {
      sendTrack(Strings.decode(""))
      // The repair dialog cannot be cancelled and gets the state last computed for the selected
      // pet.
      DialogHelper.Builder(this).setCancelable(false).setView(
        DesktopIslandRepairDialog(this, statusText, widgetCode, vipHint)
      ).show()
    }

    findViewById<TextView>(R.id.tvCloseIsland).setOnClickListener {
      if (pet.selectedPet != null) {
        sendTrack(Strings.decode(""), Strings.decode(""))
      }
      // Closing disables the island and then hides this button through refreshCloseButton.
      DesktopIslandManager.disableIsland()
      refreshCloseButton()
    }

    // ── pet 切换监听器 — 更新灵动岛组件预览 ──
    pet.setListener listener@ { _, byUser ->
      val bean = pet.selectedPet ?: return@listener

      // State is recomputed before the preview update and the tracking call, so both see the new
      // pet.
      computeWidgetState()

      // ── 更新灵动岛组件预览 ──
      updateIslandWidget(bean.widgetInfoBean)

      // Only selections made by the user are tracked; preselection by code is not.
      if (byUser) {
        sendTrack(Strings.decode(""), Strings.decode(""))
      }

      // The Null pet hides and stops the animation; any other pet sets its asset folder only when
      // it names one, then loads and plays its file.
      if (bean.pet == IslandPetEnum.Null) {
        findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.islandPetLottie).cancelAnimation()
      } else {
        findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.islandPetLottie).also { lv ->
          if (bean.pet.lottieImageAssets.isNotEmpty()) lv.imageAssetsFolder = bean.pet.lottieImageAssets
          lv.setAnimation(bean.pet.lottieFileName)
          lv.playAnimation()
        }
      }
    }
  }

  override fun getLayoutId(): Int = R.layout.activity_desktop_island_main

  override fun onStateChanged(source: Int) {
    when (source) {
      // Only source 3 is handled, and without a selected pet nothing is saved.
      3 -> {
        val bean = pet.selectedPet ?: return
        // 将当前 slider 设置持久化到 DesktopIslandManager
        DesktopIslandManager.saveOffset(findViewById<DragProgressBar>(R.id.islandSizeProgress).progress)
        DesktopIslandManager.saveAlpha(findViewById<DragProgressBar>(R.id.islandMarginsProgress).progress)
        DesktopIslandManager.saveScale(findViewById<DragProgressBar>(R.id.islandTopProgress).progress)

        // Names of the switched-on features are collected in switch order and sent, joined, as the
        // type of the second tracking event.
        val enabledFeatures = mutableListOf<String>()
        // Wx 开关
        val wxChecked = findViewById<CheckBox>(R.id.islandWxSwitch).isChecked
        // Each switch stores its state both ways and adds its name only when on.
        if (wxChecked) {
          DesktopIslandManager.markGuideShown()
          enabledFeatures.add(Strings.decode(""))
        } else {
          DesktopIslandManager.clearGuideShown()
        }
        // 音乐开关
        val musicChecked = findViewById<CheckBox>(R.id.islandMusicSwitch).isChecked
        if (musicChecked) {
          DesktopIslandManager.showIsland()
          enabledFeatures.add(Strings.decode(""))
        } else {
          DesktopIslandManager.hideIsland()
        }
        // 充电开关
        val chargeChecked = findViewById<CheckBox>(R.id.islandChargeSwitch).isChecked
        if (chargeChecked) {
          DesktopIslandManager.enableCharge()
          enabledFeatures.add(Strings.decode(""))
        } else {
          DesktopIslandManager.disableCharge()
        }
        // ── 保存灵动岛预览位置、尺寸和缩放 ──
        findViewById<android.view.View>(R.id.islandPreview)?.let { iv ->
          DesktopIslandManager.saveBean(
            DesktopIsLandBean(
              x = iv.x,
              y = iv.y,
              width = iv.measuredWidth,
              height = iv.measuredHeight,
              scale = islandScale,
            )
          )
        }
        // By now settings and preview geometry are saved; x and y carry the slider offsets, and
        // width and height are the unscaled measured size, which is why islandScale is stored
        // beside them.
        sendTrack(Strings.decode(""), Strings.decode(""))
        sendTrack(Strings.decode(""), Strings.decode(""), enabledFeatures.joinToString(Strings.decode("")))
        DialogHelper.Builder(this).setCancelable(false).setView(
          DesktopIslandPermissionDialog(this, statusText, widgetCode, vipHint) {
            // Only when the permission dialog's callback runs are the selected code saved as last
            // text and the island opened; then the close button reappears and the success dialog
            // follows.
            DesktopIslandManager.saveLastText(bean.widgetInfoBean?.widgetCode ?: "")
            DesktopIslandManager.openIsland(this@DesktopIslandMainActivity)
            ToastUtils.showLong(Strings.decode(""))
            refreshCloseButton()
            // Show success dialog
            settingSucceed()
          }
        ).show()
      }
    }
  }

  /** 设置成功弹窗，内含广告播放逻辑 */
  private fun settingSucceed() {
    // The ad check runs only through the success dialog's close listener.
    DialogHelper.Builder(this).setView(
      DesktopIslandSettingSuccessfulDialog(
        this, statusText, widgetCode, vipHint,
        closListeners = {
          // ── 广告随机数判断 ──
          val cfg = AdManager.innerAdConfig
          val prob = cfg?.closedInsetScreensProbability ?: 30
          val rand = (Math.random() * 100).toInt()
          Tag.log(Strings.decode("") + rand + Strings.decode("") + prob)
          if (rand < prob) {
            // prob defaults to 30 without config and rand runs 0..99, so rand < prob loads the ad
            // for 30 of 100 values, about 30% of closes; a probability of 100 or more always loads
            // it, and 0 or less never does.
            AdController2.Builder(AdTag.AD_22018).withAutoShow().withContainer(AdContainer()).build().loadAd(this)
          }
        }
      )
    ).show()
  }
}
