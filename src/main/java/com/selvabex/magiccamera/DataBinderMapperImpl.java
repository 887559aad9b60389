/*
 * Maps Android layout resource ids and view tags to the matching ViewDataBinding subclass, so the
 * data binding runtime can bind inflated views. A resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local number from 1 to 24. That number selects a switch
 * case, which checks the root view's tag string before constructing the binding. getLayoutId works
 * in the opposite direction, turning a tag string back into a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids into names through
 * InnerBrLookup. Every lookup table is static, filled once in a static initializer and only read
 * afterwards, and collectDependencies returns the base adapters mapper as the one dependency.
 */
package com.selvabex.magiccamera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.databinding.ActivityCamera01BindingImpl;
import com.selvabex.magiccamera.databinding.ActivityCameraTakePictureBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityFaceAgeTeat01BindingImpl;
import com.selvabex.magiccamera.databinding.ActivityFeedbackBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityFemalChange01BindingImpl;
import com.selvabex.magiccamera.databinding.ActivityHomeBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityMagicCameraBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityMainBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityOpenBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityPersionalPageBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityPhotoAlbumBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityPhotoAlbumPictureShow01BindingImpl;
import com.selvabex.magiccamera.databinding.ActivityPhotoScanBindingImpl;
import com.selvabex.magiccamera.databinding.ActivityPhotoScanResultBindingImpl;
import com.selvabex.magiccamera.databinding.DialogSelectBindingImpl;
import com.selvabex.magiccamera.databinding.FragmentCameraBindingImpl;
import com.selvabex.magiccamera.databinding.FragmentHomeBindingImpl;
import com.selvabex.magiccamera.databinding.FragmentPersonalBindingImpl;
import com.selvabex.magiccamera.databinding.FragmentPhotoAlbumBindingImpl;
import com.selvabex.magiccamera.databinding.LayoutBannerItemBindingImpl;
import com.selvabex.magiccamera.databinding.LayoutHotfuncBindingImpl;
import com.selvabex.magiccamera.databinding.LayoutShiguangCameraItmBindingImpl;
import com.selvabex.magiccamera.databinding.LayoutSingleImageviewBindingImpl;
import com.selvabex.magiccamera.databinding.LayoutYoutuBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides five DataBinderMapper methods and holds no instance state, so every instance answers
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 through 24 with no gaps, and none is 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as an unknown layout; adding a layout
   * needs the next unused number here, a put in the static block and a switch case.
   */
  private static final int LAYOUT_ACTIVITYCAMERA01 = 1;

  private static final int LAYOUT_ACTIVITYCAMERATAKEPICTURE = 2;

  private static final int LAYOUT_ACTIVITYFACEAGETEAT01 = 3;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 4;

  private static final int LAYOUT_ACTIVITYFEMALCHANGE01 = 5;

  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYMAGICCAMERA = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYOPEN = 9;

  private static final int LAYOUT_ACTIVITYPERSIONALPAGE = 10;

  private static final int LAYOUT_ACTIVITYPHOTOALBUM = 11;

  private static final int LAYOUT_ACTIVITYPHOTOALBUMPICTURESHOW01 = 12;

  private static final int LAYOUT_ACTIVITYPHOTOSCAN = 13;

  private static final int LAYOUT_ACTIVITYPHOTOSCANRESULT = 14;

  private static final int LAYOUT_DIALOGSELECT = 15;

  private static final int LAYOUT_FRAGMENTCAMERA = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTPERSONAL = 18;

  private static final int LAYOUT_FRAGMENTPHOTOALBUM = 19;

  private static final int LAYOUT_LAYOUTBANNERITEM = 20;

  private static final int LAYOUT_LAYOUTHOTFUNC = 21;

  private static final int LAYOUT_LAYOUTSHIGUANGCAMERAITM = 22;

  private static final int LAYOUT_LAYOUTSINGLEIMAGEVIEW = 23;

  private static final int LAYOUT_LAYOUTYOUTUBANNER = 24;

  /**
   * Keys are R.layout resource ids and values are the local ids above; the initial capacity of 24
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each resource id is paired with exactly one local id, and each local id has a case in
    // getDataBinder; a pair added here without a matching case makes getDataBinder fall out of the
    // switch and return null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_01, LAYOUT_ACTIVITYCAMERA01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_take_picture, LAYOUT_ACTIVITYCAMERATAKEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_age_teat_01, LAYOUT_ACTIVITYFACEAGETEAT01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_femal_change_01, LAYOUT_ACTIVITYFEMALCHANGE01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_magic_camera, LAYOUT_ACTIVITYMAGICCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open, LAYOUT_ACTIVITYOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_persional_page, LAYOUT_ACTIVITYPERSIONALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_album, LAYOUT_ACTIVITYPHOTOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_album_picture_show_01, LAYOUT_ACTIVITYPHOTOALBUMPICTURESHOW01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_scan, LAYOUT_ACTIVITYPHOTOSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_scan_result, LAYOUT_ACTIVITYPHOTOSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select, LAYOUT_DIALOGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_album, LAYOUT_FRAGMENTPHOTOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner_item, LAYOUT_LAYOUTBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hotfunc, LAYOUT_LAYOUTHOTFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shiguang_camera_itm, LAYOUT_LAYOUTSHIGUANGCAMERAITM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_single_imageview, LAYOUT_LAYOUTSINGLEIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_youtu_banner, LAYOUT_LAYOUTYOUTUBANNER);
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not one of the 24 layouts
   * in INTERNAL_LAYOUT_ID_LOOKUP; a known layout with a missing or mismatched tag throws instead
   * of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys yield 0, so a resource id that is absent from the table gives 0 and skips
    // straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so every known layout fails the same way when its
      // view carries no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to layout/<layout name>_0; for example R.layout.activity_home
      // maps to 6, case LAYOUT_ACTIVITYHOME, where a tag of "layout/activity_home_0" builds
      // ActivityHomeBindingImpl and "layout/activity_main_0" throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERA01: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match rather than causing a ClassCastException.
          if ("layout/activity_camera_01_0".equals(tag)) {
            return new ActivityCamera01BindingImpl(component, view);
          }
          // A wrong tag is an error, not a fallback; the message names the expected layout and the
          // tag actually received.
          throw new IllegalArgumentException("The tag for activity_camera_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERATAKEPICTURE: {
          if ("layout/activity_camera_take_picture_0".equals(tag)) {
            return new ActivityCameraTakePictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_take_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACEAGETEAT01: {
          if ("layout/activity_face_age_teat_01_0".equals(tag)) {
            return new ActivityFaceAgeTeat01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_age_teat_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEMALCHANGE01: {
          if ("layout/activity_femal_change_01_0".equals(tag)) {
            return new ActivityFemalChange01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_femal_change_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAGICCAMERA: {
          if ("layout/activity_magic_camera_0".equals(tag)) {
            return new ActivityMagicCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_magic_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPEN: {
          if ("layout/activity_open_0".equals(tag)) {
            return new ActivityOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSIONALPAGE: {
          if ("layout/activity_persional_page_0".equals(tag)) {
            return new ActivityPersionalPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_persional_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOALBUM: {
          if ("layout/activity_photo_album_0".equals(tag)) {
            return new ActivityPhotoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOALBUMPICTURESHOW01: {
          if ("layout/activity_photo_album_picture_show_01_0".equals(tag)) {
            return new ActivityPhotoAlbumPictureShow01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_album_picture_show_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOSCAN: {
          if ("layout/activity_photo_scan_0".equals(tag)) {
            return new ActivityPhotoScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOSCANRESULT: {
          if ("layout/activity_photo_scan_result_0".equals(tag)) {
            return new ActivityPhotoScanResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECT: {
          if ("layout/dialog_select_0".equals(tag)) {
            return new DialogSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONAL: {
          if ("layout/fragment_personal_0".equals(tag)) {
            return new FragmentPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOALBUM: {
          if ("layout/fragment_photo_album_0".equals(tag)) {
            return new FragmentPhotoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_album is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBANNERITEM: {
          if ("layout/layout_banner_item_0".equals(tag)) {
            return new LayoutBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTFUNC: {
          if ("layout/layout_hotfunc_0".equals(tag)) {
            return new LayoutHotfuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hotfunc is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHIGUANGCAMERAITM: {
          if ("layout/layout_shiguang_camera_itm_0".equals(tag)) {
            return new LayoutShiguangCameraItmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_shiguang_camera_itm is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSINGLEIMAGEVIEW: {
          if ("layout/layout_single_imageview_0".equals(tag)) {
            return new LayoutSingleImageviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_single_imageview is invalid. Received: " + tag);
        }
        // Last of the 24 cases; the tag literals in these cases must stay identical to the keys in
        // InnerLayoutIdLookup so getLayoutId and getDataBinder agree.
        case  LAYOUT_LAYOUTYOUTUBANNER: {
          if ("layout/layout_youtu_banner_0".equals(tag)) {
            return new LayoutYoutuBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_youtu_banner is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0 for an unknown layout id, or when a local id has no case
    // in the switch.
    return null;
  }

  /**
   * Multi-root variant: returns null for a null or empty array, and for a known layout it still
   * returns null after checking the first view's tag, since none of the 24 layouts has a
   * multi-root case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a null array and against an index out of bounds on
    // an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unlike the single-view method, an unknown layout id here returns null without reading any
    // tag.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; a known layout whose first view has no tag throws
      // RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag such as "layout/fragment_home_0" to R.layout.fragment_home; 0 means no match, both
   * for a null tag and for any tag absent from InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys here triggers InnerLayoutIdLookup's static initializer, so its
    // HashMap is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, which avoids a NullPointerException for unknown
    // tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id; 0 gives "_all", and any other id gives null
   * because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list each call holding exactly one mapper, the base adapters DataBinderMapperImpl
   * from the data binding library, with capacity 1 to fit it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs on the first use of sKeys in convertBrIdToString; its
   * single entry mirrors BR._all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag string and sized for its 24 entries; it must
   * list the same layouts, with the same tag text, that the switch cases compare against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Keys follow the pattern layout/<layout name>_0, so R.layout.activity_camera_01 is keyed by
      // "layout/activity_camera_01_0"; a key that differed from its switch literal would let
      // getLayoutId find a layout whose getDataBinder call then throws.
      sKeys.put("layout/activity_camera_01_0", R.layout.activity_camera_01);
      sKeys.put("layout/activity_camera_take_picture_0", R.layout.activity_camera_take_picture);
      sKeys.put("layout/activity_face_age_teat_01_0", R.layout.activity_face_age_teat_01);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_femal_change_01_0", R.layout.activity_femal_change_01);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_magic_camera_0", R.layout.activity_magic_camera);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_open_0", R.layout.activity_open);
      sKeys.put("layout/activity_persional_page_0", R.layout.activity_persional_page);
      sKeys.put("layout/activity_photo_album_0", R.layout.activity_photo_album);
      sKeys.put("layout/activity_photo_album_picture_show_01_0", R.layout.activity_photo_album_picture_show_01);
      sKeys.put("layout/activity_photo_scan_0", R.layout.activity_photo_scan);
      sKeys.put("layout/activity_photo_scan_result_0", R.layout.activity_photo_scan_result);
      sKeys.put("layout/dialog_select_0", R.layout.dialog_select);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
      sKeys.put("layout/fragment_photo_album_0", R.layout.fragment_photo_album);
      sKeys.put("layout/layout_banner_item_0", R.layout.layout_banner_item);
      sKeys.put("layout/layout_hotfunc_0", R.layout.layout_hotfunc);
      sKeys.put("layout/layout_shiguang_camera_itm_0", R.layout.layout_shiguang_camera_itm);
      sKeys.put("layout/layout_single_imageview_0", R.layout.layout_single_imageview);
      sKeys.put("layout/layout_youtu_banner_0", R.layout.layout_youtu_banner);
    }
  }
}
