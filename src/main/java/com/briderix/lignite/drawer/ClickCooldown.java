/*
 * Runs on a background thread that MainFragment.onClick starts. It waits 400 ms, then clears
 * clickBusy in a finally block so the flag resets even when the sleep is interrupted.
 */
package com.briderix.lignite.drawer;

class ClickCooldown implements Runnable {

    final MainFragment fragment;

    ClickCooldown(final MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run(){
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            fragment.clickBusy = false;
        }
    }
}
