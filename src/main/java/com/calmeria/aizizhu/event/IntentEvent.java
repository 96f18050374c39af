/*
 * Carries one form string, set at construction and readable or replaceable afterwards.
 */
package com.calmeria.aizizhu.event;

public class IntentEvent {
    public String form;

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public IntentEvent(String form) {
        this.form = form;
    }
}
