/*
 * Holds one slice's data with no checks of its own; PieChart uses value as the weight (negatives
 * count as zero) and color to fill the slice, and does not read name.
 */
package com.belvirex.linghang.ui.activity.play;

/**
 * One slice of a PieChart: its name, weight and colour.
 */
public class PieData {
    private String name;
    private float value;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
