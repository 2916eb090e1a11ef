/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.selvedex.alternativeremote;

public class DataBindingTriggerClass {
}
