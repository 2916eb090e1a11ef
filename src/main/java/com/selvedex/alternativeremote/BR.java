/*
 * Gives each bindable property name a fixed int id, numbered with no gaps from 0 to 24.
 * InnerBrLookup in DataBinderMapperImpl maps the same ids back to these names, so a name added,
 * removed or renumbered here must change there too.
 */
package com.selvedex.alternativeremote;

public class BR {
  /**
   * _all holds 0. The other names follow in ordinal string order, where uppercase sorts before
   * lowercase, so startTime (22) comes before startable (23).
   */
  public static final int _all = 0;

  public static final int addEnabled = 1;

  public static final int backButtonDirection = 2;

  public static final int backButtonVisible = 3;

  public static final int color = 4;

  public static final int deleteEnabled = 5;

  public static final int deleteMode = 6;

  public static final int deleteVisible = 7;

  public static final int enabled = 8;

  public static final int endTime = 9;

  public static final int handler = 10;

  public static final int inquiryEnabled = 11;

  public static final int item = 12;

  public static final int paired = 13;

  public static final int phoneAudioVisible = 14;

  public static final int playbackState = 15;

  public static final int primaryText = 16;

  public static final int primaryTextOnly = 17;

  public static final int searching = 18;

  public static final int secondaryText = 19;

  public static final int selectedColor = 20;

  public static final int selectedTime = 21;

  public static final int startTime = 22;

  public static final int startable = 23;

  public static final int stoppable = 24;
}
