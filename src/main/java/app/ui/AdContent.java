/*
 * Plain mutable holder for an ad's title, description, call-to-action text and icon drawable; each
 * getter returns whatever its setter last stored, and every field is null until its setter is
 * called.
 */
package app.ui;

import android.graphics.drawable.Drawable;

/**
 * Holds the texts and the icon of an ad.
 */
public class AdContent {

    private String title;

    private Drawable icon;

    private String description;

    private String callToAction;

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public Drawable getIcon() {
        return icon;
    }
}
