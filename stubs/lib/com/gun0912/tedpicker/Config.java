// Stand-in for com.gun0912.tedpicker.Config (TedPicker library), written from this app's calls;
// not the library's code. The options ImagePickerActivity reads.
package com.gun0912.tedpicker;

public class Config {

    private int selectionMin = 0;
    private int selectionLimit = Integer.MAX_VALUE;
    private boolean flashOn = false;

    public Config() {
    }

    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    public int getSelectionMin() {
        return selectionMin;
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public int getSelectionLimit() {
        return selectionLimit;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    public boolean isFlashOn() {
        return flashOn;
    }
}
