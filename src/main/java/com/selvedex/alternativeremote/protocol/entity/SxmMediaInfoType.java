/*
 * Four fixed int codes, 0x0000 to 0x0003, kept as public constants with no instances or methods;
 * each code is distinct, so a received field can be compared against them.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class SxmMediaInfoType {
    public static final int CHANNEL_AND_CHANNEL_NAME_OR_ADVISORY_MESSAGE    = 0x0000;
    public static final int ARTIST_NAME_OR_CONTENT_INFO                     = 0x0001;
    public static final int SONG_TITLE                                      = 0x0002;
    public static final int CATEGORY_NAME                                   = 0x0003;
}
