/*
 * Stand-in for the wheel picker library's item interface (jsc.kit.wheel), which no registry here
 * serves: an item a wheel picker shows as text.
 */
package jsc.kit.wheel.base;

public interface IWheel {

    /** The text the wheel shows for this item. */
    String getShowText();
}
