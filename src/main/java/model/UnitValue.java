/*
 * Mutable pair; the no-argument constructor leaves text null and value zero.
 */
package model;

/** A keypad entry: the text shown and the number it stands for. */
public class UnitValue {

    public String text;
    public double value;

    public UnitValue() {
    }

    public UnitValue(String text, double value) {
        this.text = text;
        this.value = value;
    }
}
