/*
 * Maps data-binding variable names to integer IDs, which binding code passes when setting a
 * variable or reporting that it changed; _all at 0 stands for every variable at once.
 */
package jp.co.bravovel.pmap;

public class BR {
  public static final int _all = 0;

  /**
   * Values run from 1 to 14 in alphabetical order of name, so no two variables share an ID.
   */
  public static final int clickListener = 1;

  public static final int filterHistoryItem = 2;

  public static final int filterHistoryViewModel = 3;

  public static final int filterMachineHistoryViewModel = 4;

  public static final int filterMachineItem = 5;

  public static final int filterMachineViewModel = 6;

  public static final int followAreaItem = 7;

  public static final int followAreaViewModel = 8;

  public static final int followHallItem = 9;

  public static final int followHallViewModel = 10;

  public static final int hallPanelItem = 11;

  public static final int layoutPosition = 12;

  public static final int noticeItem = 13;

  public static final int noticeViewModel = 14;
}
