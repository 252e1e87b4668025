package com.braveren.coloringlib.observers;

/**
 * Follows ColoringLib.InitGameAsync: progress of the picture loading and its result.
 */
public interface LoadingPictureObserver {
    void onPreExecute();

    /**
     * This takes varargs, so one call may carry several progress values.
     */
    void onProgressUpdate(Integer... progress);

    void setMaxProgress(int maxProgress);

    void startGameFromAsync(boolean result);
}
