/*
 * Gson fills four strings from the SpamformOptions reply, one per check box, in order from option1
 * to option4. The field names are the JSON keys, and a missing key leaves that box's text null.
 */
package com.tech.android.api.valueobject;

/**
 * Reply of SpamformOptions: the texts of the four spam-report check boxes.
 */
public class SpamFormOptionsVo {

    private String option1;
    private String option2;
    private String option3;
    private String option4;

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }
}
