/*
 * Pairs a numbers string with a DigitName string, and both can be set after construction.
 */
package com.bellevan.matkagamesapp.Model;

public class FamilyNumberModel {

    String numbers;
    /**
     * Capitalised unlike the other field, so any key mapped to it by field name must be DigitName
     * too.
     */
    String DigitName;

    public FamilyNumberModel() {
    }

    public FamilyNumberModel(String numbers, String digitName) {
        this.numbers = numbers;
        DigitName = digitName;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getDigitName() {
        return DigitName;
    }

    public void setDigitName(String digitName) {
        DigitName = digitName;
    }
}
