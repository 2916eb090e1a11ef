/*
 * Declares an empty contract class with no members.
 */
package com.selvedex.alternativeremote.provider;

public class IdexiContract {
}
