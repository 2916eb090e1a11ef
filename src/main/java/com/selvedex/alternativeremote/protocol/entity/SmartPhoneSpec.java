/*
 * Phone capability record that holds a single flag.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class SmartPhoneSpec {
    public boolean appMusicEnabled;

    @Override
    public String toString() {
        // Prefixes Object's toString, which is the class name and hash, before the flag value in
        // braces.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("appMusicEnabled=").append(appMusicEnabled);
        sb.append("}");
        return sb.toString();
    }
}
