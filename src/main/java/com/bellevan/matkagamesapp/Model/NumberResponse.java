/*
 * Wraps a list of NumbersModel entries and returns the stored reference itself, which is null
 * after the no-argument constructor.
 */
package com.bellevan.matkagamesapp.Model;

import java.util.List;

public class NumberResponse {

    List<NumbersModel> numbers;

    public NumberResponse() {
    }

    public NumberResponse(List<NumbersModel> numbers) {
        this.numbers = numbers;
    }

    public List<NumbersModel> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<NumbersModel> numbers) {
        this.numbers = numbers;
    }
}
