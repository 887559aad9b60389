/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvabex.magiccamera;

public class DataBindingTriggerClass {
}
