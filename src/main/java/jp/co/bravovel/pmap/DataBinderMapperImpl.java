/*
 * Turns layout resource ids and view tags into binding objects for 28 layouts, and answers the
 * reverse lookups that a DataBinderMapper must support. A resource id is first narrowed through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 28. That number selects a switch case,
 * which checks the root view's tag string before building the matching BindingImpl. The tag
 * strings in those checks are the same keys that InnerLayoutIdLookup maps back to resource ids in
 * getLayoutId, so the two tables must stay in step. InnerBrLookup serves convertBrIdToString, and
 * collectDependencies returns one further mapper from the base adapters library.
 */
package jp.co.bravovel.pmap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.bravovel.pmap.databinding.FragmentFilterHistoryBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFilterHistoryEmptyBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFilterHistoryItemBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineHistoryItemBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineItemBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFilterMachineNotFoundBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowAreaBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowAreaEmptyBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowAreaFooterBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowAreaItemBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowHallBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowHallEmptyBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowHallFooterBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentFollowHallItemBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentInfoBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentMachineBbsBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentMachineInformationBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentMapHallPanelItemBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentMapInfoBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentMapNearHallListBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentNoticeAreaBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentNoticeBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentNoticeEmptyBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentNoticeHallBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentNoticeItemAreaBindingImpl;
import jp.co.bravovel.pmap.databinding.FragmentNoticeItemHallBindingImpl;

/**
 * Holds no instance state. Every table is static and is filled once in a static initialiser when
 * its class is first loaded, and the lookup methods only read the tables afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats 0 as "not one of these layouts". A new layout needs a
   * fresh positive number that no other constant uses, or two switch cases would carry the same
   * label and fail to compile.
   */
  private static final int LAYOUT_FRAGMENTFILTERHISTORY = 1;

  private static final int LAYOUT_FRAGMENTFILTERHISTORYEMPTY = 2;

  private static final int LAYOUT_FRAGMENTFILTERHISTORYITEM = 3;

  private static final int LAYOUT_FRAGMENTFILTERMACHINE = 4;

  private static final int LAYOUT_FRAGMENTFILTERMACHINEHISTORYITEM = 5;

  private static final int LAYOUT_FRAGMENTFILTERMACHINEITEM = 6;

  private static final int LAYOUT_FRAGMENTFILTERMACHINENOTFOUND = 7;

  private static final int LAYOUT_FRAGMENTFOLLOW = 8;

  private static final int LAYOUT_FRAGMENTFOLLOWAREA = 9;

  private static final int LAYOUT_FRAGMENTFOLLOWAREAEMPTY = 10;

  private static final int LAYOUT_FRAGMENTFOLLOWAREAFOOTER = 11;

  private static final int LAYOUT_FRAGMENTFOLLOWAREAITEM = 12;

  private static final int LAYOUT_FRAGMENTFOLLOWHALL = 13;

  private static final int LAYOUT_FRAGMENTFOLLOWHALLEMPTY = 14;

  private static final int LAYOUT_FRAGMENTFOLLOWHALLFOOTER = 15;

  private static final int LAYOUT_FRAGMENTFOLLOWHALLITEM = 16;

  private static final int LAYOUT_FRAGMENTINFO = 17;

  private static final int LAYOUT_FRAGMENTMACHINEBBS = 18;

  private static final int LAYOUT_FRAGMENTMACHINEINFORMATION = 19;

  private static final int LAYOUT_FRAGMENTMAPHALLPANELITEM = 20;

  private static final int LAYOUT_FRAGMENTMAPINFO = 21;

  private static final int LAYOUT_FRAGMENTMAPNEARHALLLIST = 22;

  private static final int LAYOUT_FRAGMENTNOTICE = 23;

  private static final int LAYOUT_FRAGMENTNOTICEAREA = 24;

  private static final int LAYOUT_FRAGMENTNOTICEEMPTY = 25;

  private static final int LAYOUT_FRAGMENTNOTICEHALL = 26;

  private static final int LAYOUT_FRAGMENTNOTICEITEMAREA = 27;

  /**
   * 28 is the highest local number and matches the initial capacities of INTERNAL_LAYOUT_ID_LOOKUP
   * and InnerLayoutIdLookup.sKeys. Those capacities are sizing hints only, so going past them
   * grows the tables instead of failing.
   */
  private static final int LAYOUT_FRAGMENTNOTICEITEMHALL = 28;

  /**
   * Maps an Android layout resource id to the local number above. It is keyed by a primitive int,
   * so lookups avoid boxing, and a key that is absent yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each put pairs one resource id with one local number. If two puts used the same resource id,
    // the later one would replace the earlier, and the earlier layout's case could no longer be
    // reached through this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_history, LAYOUT_FRAGMENTFILTERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_history_empty, LAYOUT_FRAGMENTFILTERHISTORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_history_item, LAYOUT_FRAGMENTFILTERHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_machine, LAYOUT_FRAGMENTFILTERMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_machine_history_item, LAYOUT_FRAGMENTFILTERMACHINEHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_machine_item, LAYOUT_FRAGMENTFILTERMACHINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_machine_not_found, LAYOUT_FRAGMENTFILTERMACHINENOTFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_area, LAYOUT_FRAGMENTFOLLOWAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_area_empty, LAYOUT_FRAGMENTFOLLOWAREAEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_area_footer, LAYOUT_FRAGMENTFOLLOWAREAFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_area_item, LAYOUT_FRAGMENTFOLLOWAREAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_hall, LAYOUT_FRAGMENTFOLLOWHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_hall_empty, LAYOUT_FRAGMENTFOLLOWHALLEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_hall_footer, LAYOUT_FRAGMENTFOLLOWHALLFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_hall_item, LAYOUT_FRAGMENTFOLLOWHALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine_bbs, LAYOUT_FRAGMENTMACHINEBBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine_information, LAYOUT_FRAGMENTMACHINEINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_hall_panel_item, LAYOUT_FRAGMENTMAPHALLPANELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_info, LAYOUT_FRAGMENTMAPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_near_hall_list, LAYOUT_FRAGMENTMAPNEARHALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice, LAYOUT_FRAGMENTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_area, LAYOUT_FRAGMENTNOTICEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_empty, LAYOUT_FRAGMENTNOTICEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_hall, LAYOUT_FRAGMENTNOTICEHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_item_area, LAYOUT_FRAGMENTNOTICEITEMAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_item_hall, LAYOUT_FRAGMENTNOTICEITEMHALL);
  }

  /**
   * Builds the binding for a single-root layout in three steps: resource id to local number, then
   * a tag check, then the constructor. For example, R.layout.fragment_follow becomes 8, case
   * LAYOUT_FRAGMENTFOLLOW requires the tag "layout/fragment_follow_0", and a view carrying that
   * tag gets a new FragmentFollowBindingImpl(component, view).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was not put in the static block comes back as 0. That skips the whole block and
    // reaches return null, so an unlisted layout produces null rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read; the view's children are not inspected here.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag is treated as an error, not as a miss, so it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. No case falls through to the next one,
      // and none reaches the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFILTERHISTORY: {
          // The comparison runs as literal.equals(tag), which works for a tag of any type. A
          // non-String tag, such as an Integer, simply fails the match and lands in the throw
          // below.
          if("layout/fragment_filter_history_0".equals(tag)) {
            return new FragmentFilterHistoryBindingImpl(component, view);
          }
          // The message appends the received tag, so a wrong tag shows up in the exception text.
          // For example, "layout/fragment_filter_history_1" on this layout is rejected here.
          throw new IllegalArgumentException("The tag for fragment_filter_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERHISTORYEMPTY: {
          if("layout/fragment_filter_history_empty_0".equals(tag)) {
            return new FragmentFilterHistoryEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_history_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERHISTORYITEM: {
          if("layout/fragment_filter_history_item_0".equals(tag)) {
            return new FragmentFilterHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERMACHINE: {
          if("layout/fragment_filter_machine_0".equals(tag)) {
            return new FragmentFilterMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERMACHINEHISTORYITEM: {
          if("layout/fragment_filter_machine_history_item_0".equals(tag)) {
            return new FragmentFilterMachineHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_machine_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERMACHINEITEM: {
          if("layout/fragment_filter_machine_item_0".equals(tag)) {
            return new FragmentFilterMachineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_machine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERMACHINENOTFOUND: {
          if("layout/fragment_filter_machine_not_found_0".equals(tag)) {
            return new FragmentFilterMachineNotFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_machine_not_found is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOW: {
          if("layout/fragment_follow_0".equals(tag)) {
            return new FragmentFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWAREA: {
          if("layout/fragment_follow_area_0".equals(tag)) {
            return new FragmentFollowAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWAREAEMPTY: {
          if("layout/fragment_follow_area_empty_0".equals(tag)) {
            return new FragmentFollowAreaEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_area_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWAREAFOOTER: {
          if("layout/fragment_follow_area_footer_0".equals(tag)) {
            return new FragmentFollowAreaFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_area_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWAREAITEM: {
          if("layout/fragment_follow_area_item_0".equals(tag)) {
            return new FragmentFollowAreaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_area_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWHALL: {
          if("layout/fragment_follow_hall_0".equals(tag)) {
            return new FragmentFollowHallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_hall is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWHALLEMPTY: {
          if("layout/fragment_follow_hall_empty_0".equals(tag)) {
            return new FragmentFollowHallEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_hall_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWHALLFOOTER: {
          if("layout/fragment_follow_hall_footer_0".equals(tag)) {
            return new FragmentFollowHallFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_hall_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWHALLITEM: {
          if("layout/fragment_follow_hall_item_0".equals(tag)) {
            return new FragmentFollowHallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_hall_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINEBBS: {
          if("layout/fragment_machine_bbs_0".equals(tag)) {
            return new FragmentMachineBbsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine_bbs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINEINFORMATION: {
          if("layout/fragment_machine_information_0".equals(tag)) {
            return new FragmentMachineInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPHALLPANELITEM: {
          if("layout/fragment_map_hall_panel_item_0".equals(tag)) {
            return new FragmentMapHallPanelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_hall_panel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPINFO: {
          if("layout/fragment_map_info_0".equals(tag)) {
            return new FragmentMapInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPNEARHALLLIST: {
          if("layout/fragment_map_near_hall_list_0".equals(tag)) {
            return new FragmentMapNearHallListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_near_hall_list is invalid. Received: " + tag);
        }
        // equals compares whole strings, so "layout/fragment_notice_area_0" does not match this
        // case even though it starts with the same text as "layout/fragment_notice_0".
        case  LAYOUT_FRAGMENTNOTICE: {
          if("layout/fragment_notice_0".equals(tag)) {
            return new FragmentNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEAREA: {
          if("layout/fragment_notice_area_0".equals(tag)) {
            return new FragmentNoticeAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEEMPTY: {
          if("layout/fragment_notice_empty_0".equals(tag)) {
            return new FragmentNoticeEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEHALL: {
          if("layout/fragment_notice_hall_0".equals(tag)) {
            return new FragmentNoticeHallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_hall is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEITEMAREA: {
          if("layout/fragment_notice_item_area_0".equals(tag)) {
            return new FragmentNoticeItemAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_item_area is invalid. Received: " + tag);
        }
        // This is the last case, local number 28. A new layout's case would go after it, with a
        // tag literal identical to the key added to InnerLayoutIdLookup.
        case  LAYOUT_FRAGMENTNOTICEITEMHALL: {
          if("layout/fragment_notice_item_hall_0".equals(tag)) {
            return new FragmentNoticeItemHallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_item_hall is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0, that is, when layoutId was never registered. Any
    // registered id either returns or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant: takes an array of root views and looks only at the first one's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read past
    // the end of the array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id narrowing as the single-view overload, with 0 again meaning
    // unregistered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag requirement applies to the first element only; the other array elements are not
      // checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a registered layout with a tagged first view, control
      // leaves the block and the method returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag check: turns a tag string back into a layout resource id using
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 is also the value returned for an unknown tag, so a caller cannot tell a null tag from an
    // unlisted one.
    if (tag == null) {
      return 0;
    }
    // The lookup is exact and case-sensitive. "layout/fragment_info_0" finds
    // R.layout.fragment_info, while "layout/fragment_info_1" or "Layout/fragment_info_0" makes get
    // return null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // null is turned into 0 before the value is unboxed, because unboxing a null Integer would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local BR id into its property name, using InnerBrLookup, whose keys run from 0 through
   * 14.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it lacks, so an id outside 0 to 14, such as 15 or -1,
    // yields null rather than throwing. Id 9 yields "followHallItem".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on; here there is exactly one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so the list and its element are not shared between
    // callers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder for the table from BR id to name. As a nested class, its static block runs on
   * first access, and the only access is from convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Holds fifteen entries, with keys 0 through 14 and no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Key 0 is "_all"; keys 1 to 14 are assigned in alphabetical order of their names, from
      // "clickListener" to "noticeViewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "filterHistoryItem");
      sKeys.put(3, "filterHistoryViewModel");
      sKeys.put(4, "filterMachineHistoryViewModel");
      sKeys.put(5, "filterMachineItem");
      sKeys.put(6, "filterMachineViewModel");
      sKeys.put(7, "followAreaItem");
      sKeys.put(8, "followAreaViewModel");
      sKeys.put(9, "followHallItem");
      sKeys.put(10, "followHallViewModel");
      sKeys.put(11, "hallPanelItem");
      sKeys.put(12, "layoutPosition");
      sKeys.put(13, "noticeItem");
      sKeys.put(14, "noticeViewModel");
    }
  }

  /**
   * Static holder mapping tag strings to resource ids for getLayoutId. It is loaded on first
   * access from that method, separately from the resource-id table at the top of the class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with String keys and boxed Integer values; 28 is an initial capacity, not a limit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0". Each key must equal,
      // character for character, the literal in the matching getDataBinder case; if one side
      // changed alone, getLayoutId and getDataBinder would disagree about that layout.
      sKeys.put("layout/fragment_filter_history_0", jp.co.bravovel.pmap.R.layout.fragment_filter_history);
      sKeys.put("layout/fragment_filter_history_empty_0", jp.co.bravovel.pmap.R.layout.fragment_filter_history_empty);
      sKeys.put("layout/fragment_filter_history_item_0", jp.co.bravovel.pmap.R.layout.fragment_filter_history_item);
      sKeys.put("layout/fragment_filter_machine_0", jp.co.bravovel.pmap.R.layout.fragment_filter_machine);
      sKeys.put("layout/fragment_filter_machine_history_item_0", jp.co.bravovel.pmap.R.layout.fragment_filter_machine_history_item);
      sKeys.put("layout/fragment_filter_machine_item_0", jp.co.bravovel.pmap.R.layout.fragment_filter_machine_item);
      sKeys.put("layout/fragment_filter_machine_not_found_0", jp.co.bravovel.pmap.R.layout.fragment_filter_machine_not_found);
      sKeys.put("layout/fragment_follow_0", jp.co.bravovel.pmap.R.layout.fragment_follow);
      sKeys.put("layout/fragment_follow_area_0", jp.co.bravovel.pmap.R.layout.fragment_follow_area);
      sKeys.put("layout/fragment_follow_area_empty_0", jp.co.bravovel.pmap.R.layout.fragment_follow_area_empty);
      sKeys.put("layout/fragment_follow_area_footer_0", jp.co.bravovel.pmap.R.layout.fragment_follow_area_footer);
      sKeys.put("layout/fragment_follow_area_item_0", jp.co.bravovel.pmap.R.layout.fragment_follow_area_item);
      sKeys.put("layout/fragment_follow_hall_0", jp.co.bravovel.pmap.R.layout.fragment_follow_hall);
      sKeys.put("layout/fragment_follow_hall_empty_0", jp.co.bravovel.pmap.R.layout.fragment_follow_hall_empty);
      sKeys.put("layout/fragment_follow_hall_footer_0", jp.co.bravovel.pmap.R.layout.fragment_follow_hall_footer);
      sKeys.put("layout/fragment_follow_hall_item_0", jp.co.bravovel.pmap.R.layout.fragment_follow_hall_item);
      sKeys.put("layout/fragment_info_0", jp.co.bravovel.pmap.R.layout.fragment_info);
      sKeys.put("layout/fragment_machine_bbs_0", jp.co.bravovel.pmap.R.layout.fragment_machine_bbs);
      sKeys.put("layout/fragment_machine_information_0", jp.co.bravovel.pmap.R.layout.fragment_machine_information);
      sKeys.put("layout/fragment_map_hall_panel_item_0", jp.co.bravovel.pmap.R.layout.fragment_map_hall_panel_item);
      sKeys.put("layout/fragment_map_info_0", jp.co.bravovel.pmap.R.layout.fragment_map_info);
      sKeys.put("layout/fragment_map_near_hall_list_0", jp.co.bravovel.pmap.R.layout.fragment_map_near_hall_list);
      sKeys.put("layout/fragment_notice_0", jp.co.bravovel.pmap.R.layout.fragment_notice);
      sKeys.put("layout/fragment_notice_area_0", jp.co.bravovel.pmap.R.layout.fragment_notice_area);
      sKeys.put("layout/fragment_notice_empty_0", jp.co.bravovel.pmap.R.layout.fragment_notice_empty);
      sKeys.put("layout/fragment_notice_hall_0", jp.co.bravovel.pmap.R.layout.fragment_notice_hall);
      sKeys.put("layout/fragment_notice_item_area_0", jp.co.bravovel.pmap.R.layout.fragment_notice_item_area);
      // This is the last of the 28 keys. Since no key repeats, the map holds one entry for each
      // layout constant above.
      sKeys.put("layout/fragment_notice_item_hall_0", jp.co.bravovel.pmap.R.layout.fragment_notice_item_hall);
    }
  }
}
