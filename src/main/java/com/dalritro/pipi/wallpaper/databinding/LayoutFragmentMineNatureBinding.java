/*
 * Holds typed references to the views of the layout_fragment_mine_nature layout, whose root is a
 * LinearLayout. An instance comes either from inflate, which inflates the layout and passes its
 * root to bind, or from bind on a tree that is already inflated. bind looks up every child by id
 * in a fixed order and builds the object only when all of them exist; otherwise it throws with the
 * resource name of the first id it could not find. All fields are final and set once in the
 * private constructor, so the references stay tied to the tree that was bound.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.custom.CaseNumberTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.Strings;

public final class LayoutFragmentMineNatureBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout collectLayout;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final ConstraintLayout mineQqLayout;

  @NonNull
  public final ConstraintLayout mineVipLayout;

  /**
   * Looked up with the clSet id, so the view with that id must be an ImageView: the assignment
   * from findViewById casts it, and any other type raises ClassCastException.
   */
  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final ConstraintLayout switchLayout;

  @NonNull
  public final FrameLayout fl1Frame;

  @NonNull
  public final FrameLayout homeHeaderFrame;

  /**
   * A ConstraintLayout Group, which applies visibility and similar changes to the views it
   * references instead of drawing content itself.
   */
  @NonNull
  public final Group mineLoginGroup;

  @NonNull
  public final ImageView image101;

  @NonNull
  public final ImageView image102;

  @NonNull
  public final ImageView image41;

  @NonNull
  public final ImageView image42;

  @NonNull
  public final ImageView image61;

  @NonNull
  public final ImageView image62;

  @NonNull
  public final ImageView image91;

  @NonNull
  public final ImageView image92;

  /**
   * A CircleImageView from the hdodenhof library, which draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView mineHeadImage;

  @NonNull
  public final ImageView vipImage;

  /**
   * The tvCase view must be a CaseNumberTextView or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final CaseNumberTextView caseNumberText;

  @NonNull
  public final TextView mineNameText;

  @NonNull
  public final TextView vipGuideText;

  @NonNull
  public final TextView vipInfoText;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; the
   * arguments are stored without further checks.
   */
  private LayoutFragmentMineNatureBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout collectLayout, @NonNull ConstraintLayout downloadLayout,
      @NonNull ConstraintLayout mineQqLayout, @NonNull ConstraintLayout mineVipLayout,
      @NonNull ImageView settingsImage, @NonNull ConstraintLayout switchLayout,
      @NonNull FrameLayout fl1Frame, @NonNull FrameLayout homeHeaderFrame,
      @NonNull Group mineLoginGroup, @NonNull ImageView image101, @NonNull ImageView image102,
      @NonNull ImageView image41, @NonNull ImageView image42, @NonNull ImageView image61,
      @NonNull ImageView image62, @NonNull ImageView image91, @NonNull ImageView image92,
      @NonNull CircleImageView mineHeadImage, @NonNull ImageView vipImage,
      @NonNull CaseNumberTextView caseNumberText, @NonNull TextView mineNameText,
      @NonNull TextView vipGuideText, @NonNull TextView vipInfoText) {
    this.rootView = rootView;
    this.collectLayout = collectLayout;
    this.downloadLayout = downloadLayout;
    this.mineQqLayout = mineQqLayout;
    this.mineVipLayout = mineVipLayout;
    this.settingsImage = settingsImage;
    this.switchLayout = switchLayout;
    this.fl1Frame = fl1Frame;
    this.homeHeaderFrame = homeHeaderFrame;
    this.mineLoginGroup = mineLoginGroup;
    this.image101 = image101;
    this.image102 = image102;
    this.image41 = image41;
    this.image42 = image42;
    this.image61 = image61;
    this.image62 = image62;
    this.image91 = image91;
    this.image92 = image92;
    this.mineHeadImage = mineHeadImage;
    this.vipImage = vipImage;
    this.caseNumberText = caseNumberText;
    this.mineNameText = mineNameText;
    this.vipGuideText = vipGuideText;
    this.vipInfoText = vipInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater generates no LayoutParams for the root, so its layout_*
   * attributes take effect only once it is added to a container.
   */
  @NonNull
  public static LayoutFragmentMineNatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMineNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root. With true, LayoutInflater
    // would return parent instead, and bind would then search and cast the wrong view. parent is
    // still passed so that LayoutParams suited to that container are generated.
    View root = inflater.inflate(R.layout.layout_fragment_mine_nature, parent, false);
    // Attaching is done by hand and only on request; this path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, but the view passed in must be the layout root
   * itself and a LinearLayout, because it is cast when the binding is built.
   */
  @NonNull
  public static LayoutFragmentMineNatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight to the throw below. id is assigned
    // before each lookup, so after a jump it still holds the id that failed.
    missingId: {
      // Ids come from two R classes, com.wallpaper.tactile.R and this app's R. Each step uses the
      // same class for id and for findViewById, so the reported name matches the lookup that
      // failed.
      id = com.wallpaper.tactile.R.id.clCollect;
      ConstraintLayout collectLayout = rootView.findViewById(com.wallpaper.tactile.R.id.clCollect);
      if (collectLayout == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.clDownload;
      ConstraintLayout downloadLayout = rootView.findViewById(com.wallpaper.tactile.R.id.clDownload);
      if (downloadLayout == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.clMineQQ;
      ConstraintLayout mineQqLayout = rootView.findViewById(com.wallpaper.tactile.R.id.clMineQQ);
      if (mineQqLayout == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.clMineVip;
      ConstraintLayout mineVipLayout = rootView.findViewById(com.wallpaper.tactile.R.id.clMineVip);
      if (mineVipLayout == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.clSet;
      ImageView settingsImage = rootView.findViewById(com.wallpaper.tactile.R.id.clSet);
      if (settingsImage == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.clSwitch;
      ConstraintLayout switchLayout = rootView.findViewById(com.wallpaper.tactile.R.id.clSwitch);
      if (switchLayout == null) {
        break missingId;
      }

      // fl1, flHomeHeader, the img ids and tvCase come from this app's R, unlike the
      // com.wallpaper.tactile.R ids around them.
      id = R.id.fl1;
      FrameLayout fl1Frame = rootView.findViewById(R.id.fl1);
      if (fl1Frame == null) {
        break missingId;
      }

      id = R.id.flHomeHeader;
      FrameLayout homeHeaderFrame = rootView.findViewById(R.id.flHomeHeader);
      if (homeHeaderFrame == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.gpMineLogin;
      Group mineLoginGroup = rootView.findViewById(com.wallpaper.tactile.R.id.gpMineLogin);
      if (mineLoginGroup == null) {
        break missingId;
      }

      id = R.id.img101;
      ImageView image101 = rootView.findViewById(R.id.img101);
      if (image101 == null) {
        break missingId;
      }

      id = R.id.img102;
      ImageView image102 = rootView.findViewById(R.id.img102);
      if (image102 == null) {
        break missingId;
      }

      id = R.id.img41;
      ImageView image41 = rootView.findViewById(R.id.img41);
      if (image41 == null) {
        break missingId;
      }

      id = R.id.img42;
      ImageView image42 = rootView.findViewById(R.id.img42);
      if (image42 == null) {
        break missingId;
      }

      id = R.id.img61;
      ImageView image61 = rootView.findViewById(R.id.img61);
      if (image61 == null) {
        break missingId;
      }

      id = R.id.img62;
      ImageView image62 = rootView.findViewById(R.id.img62);
      if (image62 == null) {
        break missingId;
      }

      id = R.id.img91;
      ImageView image91 = rootView.findViewById(R.id.img91);
      if (image91 == null) {
        break missingId;
      }

      id = R.id.img92;
      ImageView image92 = rootView.findViewById(R.id.img92);
      if (image92 == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.imgMineHead;
      CircleImageView mineHeadImage = rootView.findViewById(com.wallpaper.tactile.R.id.imgMineHead);
      if (mineHeadImage == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.imgVip;
      ImageView vipImage = rootView.findViewById(com.wallpaper.tactile.R.id.imgVip);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.tvCase;
      CaseNumberTextView caseNumberText = rootView.findViewById(R.id.tvCase);
      if (caseNumberText == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvMineName;
      TextView mineNameText = rootView.findViewById(com.wallpaper.tactile.R.id.tvMineName);
      if (mineNameText == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvVipGuide;
      TextView vipGuideText = rootView.findViewById(com.wallpaper.tactile.R.id.tvVipGuide);
      if (vipGuideText == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvVipInfo;
      TextView vipInfoText = rootView.findViewById(com.wallpaper.tactile.R.id.tvVipInfo);
      if (vipInfoText == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The root cast throws ClassCastException if the
      // view is not a LinearLayout.
      return new LayoutFragmentMineNatureBinding((LinearLayout) rootView, collectLayout,
          downloadLayout, mineQqLayout, mineVipLayout, settingsImage, switchLayout, fl1Frame,
          homeHeaderFrame, mineLoginGroup, image101, image102, image41, image42, image61, image62,
          image91, image92, mineHeadImage, vipImage, caseNumberText, mineNameText, vipGuideText,
          vipInfoText);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvVipInfo is reported
    // as its package followed by :id/tvVipInfo. That name is appended to the Strings.decrypt
    // result and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
