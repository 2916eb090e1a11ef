/*
 * Has no fields, so the type alone carries the signal and every instance is interchangeable.
 */
package com.selvedex.alternativeremote.event;

public class BackToAppMusicListEvent {
}
