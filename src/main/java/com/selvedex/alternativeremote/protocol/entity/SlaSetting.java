/*
 * Mutable step range, current step and SlaGroup, which reset restores to zeros and
 * SlaGroup.Invalid.
 */
package com.selvedex.alternativeremote.protocol.entity;

public class SlaSetting {
    public int minimumStep;
    public int maximumStep;
    public int currentStep;
    public SlaGroup group;

    /**
     * Nothing here keeps currentStep between minimumStep and maximumStep; reset simply sets all
     * three to 0.
     */
    public void reset() {
        minimumStep = 0;
        maximumStep = 0;
        currentStep = 0;
        group = SlaGroup.Invalid;
    }

    @Override
    public String toString() {
        // Starts from Object's toString, which is the class name and hash, then appends the four
        // fields in braces.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{");
        sb.append("minimumStep=").append(minimumStep);
        sb.append(", maximumStep=").append(maximumStep);
        sb.append(", currentStep=").append(currentStep);
        sb.append(", group=").append(group);
        sb.append("}");
        return sb.toString();
    }

}
