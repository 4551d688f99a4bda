/*
 * Clamps a float or int into the inclusive range low to high, giving low below it and high above
 * it.
 */
package com.example.android.lschatting.frame.tablayout;

class MathUtils {

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
