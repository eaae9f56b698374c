/*
 * Holds one selectable option: its text, whether it is checked, and its index. The text defaults
 * to "" and the check to false.
 */
package com.tech.android.api.valueobject;

public class SpamVo {

    private String optionText= "";
    private boolean optionCheck= false;
    /**
     * optionIndex has no initializer, so it is 0 until set. Nothing here keeps it unique or within
     * any range.
     */
    private int optionIndex;

    @Override
    public String toString() {
        return "SpamVo{" +
                "optionText='" + optionText + '\'' +
                ", optionCheck=" + optionCheck +
                ", optionIndex=" + optionIndex +
                '}';
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public boolean isOptionCheck() {
        return optionCheck;
    }

    public void setOptionCheck(boolean optionCheck) {
        this.optionCheck = optionCheck;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
    }
}
